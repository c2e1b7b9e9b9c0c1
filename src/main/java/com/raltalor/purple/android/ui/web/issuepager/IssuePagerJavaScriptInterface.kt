package com.raltalor.purple.android.ui.web.issuepager

import android.webkit.WebView
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import dispatchers.DispatcherProvider

/**
 * The bridge of the pages of an open issue. It is given no pager, so it offers no call of its own
 * yet.
 */
class IssuePagerJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider
) : BaseJavaScriptInterface(webView, dispatcherProvider)
