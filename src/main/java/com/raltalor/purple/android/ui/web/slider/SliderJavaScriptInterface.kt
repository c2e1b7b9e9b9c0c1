package com.raltalor.purple.android.ui.web.slider

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope

/**
 * The slider bridge: while the user swipes a slider in the page, the views around the web view
 * (such as the pager) leave the gesture to the page.
 */
class SliderJavaScriptInterface(
    private val webView: WebView,
    dispatcherProvider: DispatcherProvider,
    coroutineScope: CoroutineScope
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * `{"sliding": true}` when a swipe in a slider starts, false when it ends.
     */
    @JavascriptInterface
    fun setSliding(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val sliding = requireArgument(arguments.parseAs<SlidingParams>().requireParams().sliding) { "No sliding provided" }
            webView.parent?.requestDisallowInterceptTouchEvent(sliding)
        }
    }

    private class SlidingParams(val sliding: Boolean?)
}
