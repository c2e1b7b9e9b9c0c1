/*
 * Keeps handlers in a list open to the test, in registration order, and routes through them on
 * each call without a coroutine scope of its own.
 */
package com.raltalor.purple.android.actionurls

import kotlinx.coroutines.runBlocking

/**
 * Test [ActionUrlManager]: keeps the registered handlers and hands an action URL to those whose
 * patterns match it, the latest registered first, as the app's manager does.
 */
class TestActionUrlManager(private val deepLinkScheme: String = "purple") : ActionUrlManager {

    val handlers = mutableListOf<ActionUrlHandler>()

    override fun getDeepLinkScheme() = deepLinkScheme

    override fun addActionUrlHandler(handler: ActionUrlHandler) {
        handlers += handler
    }

    override fun removeActionUrlHandler(handler: ActionUrlHandler) {
        handlers -= handler
    }

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val url = actionUrl.actionUri.toString()
        // A handler is asked only if one of its patterns matches the whole URL; any stops at the
        // first true, and with no match the answer is false.
        return handlers.reversed()
            .filter { handler -> handler.supportedActionUrls.value.any { it.matcher(url).matches() } }
            .any { it.handleActionUrl(actionUrl) }
    }

    override fun handleActionUrlBlocking(actionUrl: ActionUrl) = runBlocking { handleActionUrl(actionUrl) }
}
