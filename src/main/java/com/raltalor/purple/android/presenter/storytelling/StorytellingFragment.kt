/*
 * Base class for a reader page fragment. Subclasses supply the page, element jumps, the visible
 * rect and media pausing, and onAttach reports the fragment to a parent that implements
 * StorytellingFragmentListener. Its Builder collects the page index, background colour and preview
 * flag into the argument bundle that subclasses read back under the ARG_ keys.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment

/**
 * One page of the reader, shown by the storytelling engine. Made by the [storytelling.ReaderStateHolder]
 * from a [Builder]; tells its parent ([StorytellingFragmentListener]) when it is attached.
 */
abstract class StorytellingFragment : Fragment() {

    /**
     * The page the fragment shows.
     */
    abstract val currentContent: Content?

    /**
     * Shows the element [alias] of the page as [alignment] says, once the page is laid out.
     */
    abstract fun scrollToElement(alias: String, alignment: JumpToElementAlignment)

    /**
     * The part of the page that is visible in the pager.
     */
    abstract fun updateRect(rect: Rect)

    /**
     * Pauses the page's media while the reader is not shown, or resumes them.
     */
    abstract fun pause(paused: Boolean)

    override fun onAttach(context: Context) {
        // The parent is told after the base attach; a parent that is not a listener is skipped.
        super.onAttach(context)
        (parentFragment as? StorytellingFragmentListener)?.onStorytellingFragmentAttached(this)
    }

    /**
     * The page, its background colour and whether it belongs to a preview.
     */
    class Builder {
        private val arguments = Bundle()

        /**
         * Only the page index is stored, so the fragment must find the page again from that index.
         */
        fun content(content: Content) = apply { arguments.putInt(ARG_PAGE_INDEX, content.pageIndex) }

        fun background(@ColorInt color: Int) = apply { arguments.putInt(ARG_BACKGROUND, color) }

        fun preview(preview: Boolean) = apply { arguments.putBoolean(ARG_PREVIEW, preview) }

        /**
         * The arguments of the fragment.
         */
        fun build(): Bundle = Bundle(arguments)
    }

    companion object {
        /**
         * Keys shared by Builder and the subclasses that read the arguments.
         */
        const val ARG_PAGE_INDEX = "ARG_PAGE_INDEX"
        const val ARG_BACKGROUND = "ARG_BACKGROUND"
        const val ARG_PREVIEW = "ARG_PREVIEW"
    }
}
