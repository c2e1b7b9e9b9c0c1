/*
 * Subclasses expose page-callable methods. They answer through runCallback or runCallbackCatching,
 * push events with collectFlowAsJob and keep their listener jobs behind listenerJobs. Answers and
 * events both go through evaluate, which runs a script built from Gson JSON on the web view. The
 * argument checks throw JavascriptApiException with INVALID_ARGUMENT, which runCallback turns into
 * an error answer.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mu.KotlinLogging

/**
 * Base of the objects a web page reaches through `@JavascriptInterface` methods.
 *
 * A method with a callback id answers asynchronously: the page's
 * `window.[CALLBACK_FUNCTION](callbackId, error, result)` is called with the block's value as JSON,
 * or with an error `{"code": …, "message": …}` and a null result. A listener pushes each value of
 * its flow to `window.[EVENT_FUNCTION](tag, value)`.
 */
abstract class BaseJavaScriptInterface(
    private val webView: WebView,
    val dispatcherProvider: DispatcherProvider
) {

    /**
     * Runs the callbacks and listeners; answers are written to the page on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Subclasses fill this map with listener jobs by name. cancel() only empties the map; jobs
     * from collectFlowAsJob end because they are children of scope.
     */
    private val listenerJobs = mutableMapOf<String, Job>()

    /**
     * The running listeners by name.
     */
    protected fun listenerJobs(): MutableMap<String, Job> = listenerJobs

    /**
     * Runs [block] and answers callback [callbackId] with its value, or with the error it threw.
     */
    fun <T> CoroutineScope.runCallback(callbackId: String, block: suspend CoroutineScope.() -> T): Job = launch {
        // The job is launched in the receiver scope, so cancel() stops it only if that scope is
        // scope or a child of it. Cancellation is rethrown first, so a cancelled call sends no
        // answer. JavascriptApiException keeps its code, and any other exception becomes UNKNOWN.
        val answer = try {
            JavascriptAnswer(result = block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: JavascriptApiException) {
            logger.debug(e) { "Callback $callbackId failed with ${e.code}" }
            JavascriptAnswer(error = JavascriptError(e.code, e.message))
        } catch (e: Exception) {
            logger.error(e) { "Callback $callbackId failed" }
            JavascriptAnswer(error = JavascriptError(UNKNOWN_ERROR, e.message))
        }
        val gson = gson()
        // Each argument is Gson JSON. For example, callback "7" with result 3 gives
        // onJavaScriptApiCallback("7", null, 3), and a missing argument gives ("7",
        // {"code":"INVALID_ARGUMENT","message":"Missing arguments"}, null).
        evaluate("$CALLBACK_FUNCTION(${gson.toJson(callbackId)}, ${gson.toJson(answer.error)}, ${gson.toJson(answer.result)})")
    }

    /**
     * Like [runCallback] for a block with no value: the callback gets a null result once [block]
     * has finished, or the error it threw.
     */
    fun CoroutineScope.runCallbackCatching(callbackId: String, block: suspend CoroutineScope.() -> Unit): Job =
        runCallback(callbackId) {
            block()
            // The null result, sent as JSON null, tells the page the block has finished.
            null
        }

    /**
     * Sends each value of this flow to the page as an event named [tag], until the returned job is
     * cancelled.
     */
    fun <T> Flow<T>.collectFlowAsJob(tag: String): Job = scope.launch {
        collect { value ->
            val gson = gson()
            // Values are sent in order, one script each; e.g. tag "volume" with value 5 gives
            // window.onJavaScriptApiEvent("volume", 5).
            evaluate("$EVENT_FUNCTION(${gson.toJson(tag)}, ${gson.toJson(value)})")
        }
    }

    /**
     * Arguments the page must send; missing ones fail the call with [INVALID_ARGUMENT].
     */
    fun <T> T?.requireParams(): T = this ?: throw JavascriptApiException(INVALID_ARGUMENT, "Missing arguments")

    /**
     * Null, empty and whitespace-only strings all fail, and lazyMessage is built only on failure.
     */
    fun requireNotBlank(value: String?, lazyMessage: () -> String): String =
        if (value.isNullOrBlank()) throw JavascriptApiException(INVALID_ARGUMENT, lazyMessage()) else value

    /**
     * A null list and an empty list fail alike.
     */
    fun <T> requireNonEmpty(value: List<T>?, lazyMessage: () -> String): List<T> =
        if (value.isNullOrEmpty()) throw JavascriptApiException(INVALID_ARGUMENT, lazyMessage()) else value

    fun <T> requireArgument(value: T?, lazyMessage: () -> String): T =
        value ?: throw JavascriptApiException(INVALID_ARGUMENT, lazyMessage())

    /**
     * Stops every callback and listener, e.g. when the page is closed.
     */
    fun cancel() {
        listenerJobs.clear()
        // The scope stays cancelled after this, so coroutines launched in it later are cancelled
        // at once.
        scope.cancel()
    }

    private fun evaluate(script: String) {
        // The script's return value is not used, so no result callback is passed.
        webView.evaluateJavascript(script, null)
    }

    private class JavascriptAnswer(val result: Any? = null, val error: JavascriptError? = null)

    private class JavascriptError(val code: String, val message: String?)

    companion object {
        /**
         * The page must define these global functions to receive answers and events.
         */
        const val CALLBACK_FUNCTION = "window.onJavaScriptApiCallback"
        const val EVENT_FUNCTION = "window.onJavaScriptApiEvent"
        const val INVALID_ARGUMENT = "INVALID_ARGUMENT"
        const val UNKNOWN_ERROR = "UNKNOWN"

        private val logger = KotlinLogging.logger("BaseJavaScriptInterface")
    }
}
