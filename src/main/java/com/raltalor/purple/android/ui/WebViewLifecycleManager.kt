package com.raltalor.purple.android.ui

import android.app.Application
import android.webkit.WebView
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.lifecycle.LifecycleState
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Collections
import java.util.WeakHashMap

/**
 * Pauses the app's web views while the app is in the background and resumes them when it comes
 * back: the registered web views are paused, and with them the JavaScript timers of all web views.
 */
class WebViewLifecycleManager(
    private val application: Application,
    appLifecycleService: LifecycleStateProvider,
    private val dispatcherProvider: DispatcherProvider
) {

    private val webViews: MutableSet<WebView> = Collections.newSetFromMap(WeakHashMap())

    /**
     * While the app is paused, the web view the JavaScript timers were paused through, kept until
     * they are resumed through it, as the registered ones may be gone by then.
     */
    private var timersWebView: WebView? = null

    init {
        appLifecycleService.lifecycleState()
            .onEach { state ->
                when (state) {
                    LifecycleState.BACKGROUND -> pause()
                    LifecycleState.FOREGROUND -> resume()
                }
            }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Main))
    }

    /**
     * Follows [webView] until it is garbage or [unregister]ed.
     */
    fun register(webView: WebView) {
        webViews += webView
    }

    /**
     * Stops following [webView].
     */
    fun unregister(webView: WebView) {
        webViews -= webView
    }

    private fun pause() {
        if (timersWebView != null) return
        webViews.toList().forEach { it.onPause() }
        timersWebView = webViews.firstOrNull()?.apply { pauseTimers() }
    }

    private fun resume() {
        val webView = timersWebView ?: return
        webView.resumeTimers()
        timersWebView = null
        webViews.toList().forEach { it.onResume() }
    }
}
