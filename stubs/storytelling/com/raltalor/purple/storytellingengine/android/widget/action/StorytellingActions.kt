// Stand-in for the storytelling engine's widget actions (the maker's page renderer is not served): what
// a link on a page asks the reader to do.
package com.raltalor.purple.storytellingengine.android.widget.action

/**
 * An action of a page's link, handed to the reader.
 */
sealed class StorytellingAction

/**
 * Show the page with the id [pageId].
 */
data class PageAction(val pageId: String) : StorytellingAction()

/**
 * Open the action URL [url] (a purple:// link or a link of another app).
 */
data class ActionUrlAction(
    val url: String,
    val isExternal: Boolean,
    val isAllowOpenExternally: Boolean,
    val isImmersiveMode: Boolean
) : StorytellingAction()

/**
 * Hand [actionUrl] to the app's action URL handlers.
 */
data class ActionAction(val actionUrl: String) : StorytellingAction()

/**
 * Open the web page [url] in the app ([Target.INTERNAL]) or in the browser ([Target.EXTERNAL]).
 */
data class STOpenWebUrlAction(
    val url: String,
    val target: Target,
    val mode: Mode,
    val isShowFullScreen: Boolean,
    val isShowBottomBar: Boolean,
    val isShowCloseButton: Boolean,
    val isShowPageCounter: Boolean
) : StorytellingAction() {
    enum class Target { INTERNAL, EXTERNAL }

    enum class Mode { MODAL, EMBEDDED }
}

/**
 * Open the file [url] (a path in the issue bundle, or a URL) in the app ([Target.INTERNAL]) or in
 * another app ([Target.EXTERNAL]).
 */
data class STOpenFileAction(
    val url: String,
    val target: Target,
    val mode: Mode,
    val isShowFullScreen: Boolean,
    val isShowBottomBar: Boolean,
    val isShowCloseButton: Boolean,
    val isShowPageCounter: Boolean
) : StorytellingAction() {
    enum class Target { INTERNAL, EXTERNAL }

    enum class Mode { MODAL, EMBEDDED }
}
