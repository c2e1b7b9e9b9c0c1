/*
 * Builds a popup holding a scrolling list of table-of-contents entries from the bundle's
 * navigation and shows it through a PopupWindow. Everything is built in the constructor, so a null
 * context fails at once; the show, dismiss, update and listener methods forward to the window.
 * Choosing an entry that has a page index reports that index to the fragment through
 * onActivityResult with REQUEST_PAGE and RESULT_OK, then dismisses the popup.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import android.view.View
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import content.IssueContentFileSystem

/**
 * The reader's tools: the table of contents of [contentBundle], one row per entry (with its page
 * number when [tocConfig] asks for page labels), the entry of the [currentContent] in bold. Choosing
 * an entry hands its page index to the [fragment] as the result of request 1 and closes the popup.
 * It is shown in a [PopupWindow].
 */
class ToolsPopup(
    context: Context?,
    private val fragment: Fragment,
    contentBundle: ContentBundle,
    @Suppress("unused") contentFileSystem: IssueContentFileSystem,
    tocConfig: TocConfig?,
    currentContent: Content?,
    dimensions: Dimensions
) {
    private val window = PopupWindow(context)

    val contentView: View

    data class Dimensions(val width: Int, val height: Int)

    data class Offset(val x: Int, val y: Int)

    init {
        /**
         * A null context throws IllegalArgumentException here, before any view is made.
         */
        val context = requireNotNull(context)
        val entries = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        /**
         * Without navigation the list stays empty and the popup shows only its background.
         */
        ContentBundleUtils.getTocNavigation(contentBundle)?.navigationNodes.orEmpty().forEach { node ->
            val pageIndex = node.pageIndex
            entries.addView(TextView(context).apply {
                val title = ContentBundleUtils.getLocalizedText(node.titles).orEmpty()
                // Page labels are 1-based: pageIndex 4 with title Sport shows "Sport  5"; entries
                // without a page index show the title only.
                text = if (tocConfig?.isPageLabelsEnabled == true && pageIndex != null) "$title  ${pageIndex + 1}" else title
                // Bold only when both page indexes are known and equal.
                if (pageIndex != null && pageIndex == currentContent?.pageIndex) setTypeface(typeface, Typeface.BOLD)
                val padding = context.resources.getDimensionPixelSize(R.dimen.toc_entry_padding)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // Entries without a page index ignore clicks.
                    if (pageIndex != null) select(pageIndex)
                }
            })
        }
        contentView = ScrollView(context).apply { addView(entries) }
        window.contentView = contentView
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.background)))
        window.width = dimensions.width
        window.height = dimensions.height
        /**
         * Focusable, with outside touches allowed, so a touch outside the popup dismisses it.
         */
        window.isFocusable = true
        window.isOutsideTouchable = true
    }

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) = window.showAtLocation(parent, gravity, x, y)

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener) = window.setOnDismissListener(listener)

    fun dismiss() = window.dismiss()

    /**
     * Moves the window to the offset and resizes it in one call.
     */
    fun update(offset: Offset, dimensions: Dimensions) = window.update(offset.x, offset.y, dimensions.width, dimensions.height)

    private fun select(pageIndex: Int) {
        // The result is delivered by calling the fragment's onActivityResult directly, not through
        // the activity.
        @Suppress("DEPRECATION")
        fragment.onActivityResult(REQUEST_PAGE, Activity.RESULT_OK, Intent().putExtra(EXTRA_INDEX, pageIndex))
        dismiss()
    }

    companion object {
        /**
         * The receiving fragment checks REQUEST_PAGE and reads the chosen page index under
         * EXTRA_INDEX.
         */
        const val REQUEST_PAGE = 1
        const val EXTRA_INDEX = "index"
    }
}
