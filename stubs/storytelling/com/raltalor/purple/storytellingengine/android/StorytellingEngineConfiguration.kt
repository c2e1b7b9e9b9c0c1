// Stand-in for the storytelling engine's configuration (the maker's page renderer is not served): what
// the stand-in page view needs from the reader.
package com.raltalor.purple.storytellingengine.android

import android.webkit.WebView
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction

/**
 * @property fileReader reads a file of the issue bundle as text; null when there is no such file
 * @property actionListener receives the actions of the links on the pages
 * @property javaScriptInterfaces the app's bridges by name, for pages in web views; the stand-in's
 * pages are plain views, so it adds them to none
 */
class StorytellingEngineConfiguration(
    val fileReader: (String) -> String?,
    val actionListener: (StorytellingAction) -> Unit,
    val javaScriptInterfaces: Map<String, (WebView) -> Any>
)
