/*
 * Declares one single-method fun interface per bridge, all with the same create signature. Because
 * they are separate types, each can be asked for on its own, and each can be given as a lambda.
 * The Java implementations narrow the return type, e.g. AppInterfaceFactoryImpl returns
 * AppJavaScriptInterface.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView

/*
 * The factories of the JavaScript bridges a page in a web view reaches: each makes its bridge for
 * one [WebView]. The storytelling engine configuration takes them; each `*InterfaceFactoryImpl`
 * hands the call to the bridge's `*JavaScriptInterfaceFactory`.
 */

fun interface AppInterfaceFactory {
    /**
     * Whatever create returns is a BaseJavaScriptInterface, so it carries the callback, event and
     * cancel plumbing.
     */
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface BookmarkInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface ConsentInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface DiagnosticInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface DiscussionInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface EditionInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface EmailInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface IssuePagerJavaScriptInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface MediaInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface PurchaseInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface SharingInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface SliderInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}

fun interface UserInteractionInterfaceFactory {
    fun create(webView: WebView): BaseJavaScriptInterface
}
