// Stand-in for the storytelling engine's page renderer (the maker's renderer is not served): shows a
// page as its title (or its file's name) and a button for each link in the page's file.
package com.raltalor.purple.storytellingengine.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.raltalor.purple.storytellingengine.android.StorytellingEngineConfiguration
import com.raltalor.purple.storytellingengine.android.widget.action.ActionUrlAction
import com.raltalor.purple.storytellingengine.android.widget.action.PageAction
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment

/**
 * One page. The links (`<a href="..." target="..." id="...">text</a>`) of the page's file become
 * buttons, each handing its action to the configuration's listener: `#id` shows the page with that id,
 * an http(s) URL opens that web page, a path without a scheme opens that file of the bundle, any other
 * URL is an action URL. target="_blank" opens outside the app, target="_self" in the page instead of a
 * modal view.
 */
@SuppressLint("ViewConstructor")
class StorytellingPageView(
    context: Context,
    private val configuration: StorytellingEngineConfiguration
) : ScrollView(context) {

    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(column)
    }

    fun show(title: String?, file: String?) {
        column.removeAllViews()
        column.addView(TextView(context).apply { text = title?.takeIf { it.isNotBlank() } ?: file })
        val html = file?.let(configuration.fileReader) ?: return
        LINK.findAll(html).forEach { link ->
            val attributes = ATTRIBUTE.findAll(link.groupValues[1]).associate { it.groupValues[1] to it.groupValues[2] }
            val href = attributes["href"] ?: return@forEach
            val action = actionOf(href, attributes["target"])
            column.addView(Button(context).apply {
                text = link.groupValues[2].replace(TAG, "").ifBlank { href }
                tag = attributes["id"]
                setOnClickListener { configuration.actionListener(action) }
            })
        }
    }

    /**
     * Scrolls the element with the id [id] into view as [alignment] says; false when the page has none.
     */
    fun scrollToElement(id: String, alignment: JumpToElementAlignment): Boolean {
        val element = column.findViewWithTag<View>(id) ?: return false
        val y = when (alignment.name.substringBefore('_')) {
            "TOP" -> element.top
            "CENTER" -> element.top + element.height / 2 - height / 2
            else -> element.bottom - height
        }
        scrollTo(0, y.coerceAtLeast(0))
        return true
    }

    /**
     * The part of the page that is visible; the stand-in has no media that starts or stops with it.
     */
    fun updateRect(rect: Rect) = Unit

    /**
     * Pauses or resumes the page; the stand-in has no media or animation to pause.
     */
    fun pause(paused: Boolean) = Unit

    private fun actionOf(href: String, target: String?): StorytellingAction {
        val external = target == "_blank"
        val mode = if (target == "_self") STOpenWebUrlAction.Mode.EMBEDDED else STOpenWebUrlAction.Mode.MODAL
        val scheme = href.substringBefore(':', "")
        return when {
            href.startsWith("#") -> PageAction(href.substring(1))
            scheme == "http" || scheme == "https" -> STOpenWebUrlAction(
                href, if (external) STOpenWebUrlAction.Target.EXTERNAL else STOpenWebUrlAction.Target.INTERNAL,
                mode, false, false, true, false
            )
            scheme.isEmpty() -> STOpenFileAction(
                href, if (external) STOpenFileAction.Target.EXTERNAL else STOpenFileAction.Target.INTERNAL,
                STOpenFileAction.Mode.valueOf(mode.name), false, false, true, false
            )
            else -> ActionUrlAction(href, external, false, false)
        }
    }

    private companion object {
        val LINK = Regex("<a\\s([^>]*)>(.*?)</a>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val ATTRIBUTE = Regex("([\\w-]+)\\s*=\\s*\"([^\"]*)\"")
        val TAG = Regex("<[^>]*>")
    }
}
