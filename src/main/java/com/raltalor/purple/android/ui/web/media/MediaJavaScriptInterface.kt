package com.raltalor.purple.android.ui.web.media

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider
import util.fileInside
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The media bridge: a page asks where a media file it shows is stored on the device, in the
 * content of an issue or in the app resources.
 */
class MediaJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val resourcesManager: AppResourcesManager,
    private val issueContentManager: IssueContentManager,
    coroutineScope: CoroutineScope
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Answers the file URL of `{"url": ...}`: a path in the content `contentId` when given, else a
     * resource (`resource://dynamic/...` or a path); NOT_FOUND when the device has no such file.
     */
    @JavascriptInterface
    fun getMediaUrl(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val params = arguments.parseAs<MediaParams>().requireParams()
            // The URL is required even when a contentId is given, since it is the path inside that
            // content.
            val url = requireNotBlank(params.url) { "No url provided" }
            // The lookup touches the disk, so it runs on the I/O dispatcher. A missing file or a
            // directory is dropped by the isFile check and becomes NOT_FOUND.
            val file = withContext(dispatcherProvider.io) {
                // A blank contentId counts as none, so the URL is resolved as an app resource.
                if (params.contentId.isNullOrBlank()) {
                    resourcesManager.getResourceFile(url)
                } else {
                    issueContentManager.getContent(params.contentId).rootDirectory.fileInside(url)
                }?.takeIf { it.isFile }
            } ?: throw JavascriptApiException("NOT_FOUND", "No media file $url")
            Uri.fromFile(file).toString()
        }
    }

    /**
     * Both nullable so that missing keys parse; only url is required.
     */
    private class MediaParams(val url: String?, val contentId: String?)
}
