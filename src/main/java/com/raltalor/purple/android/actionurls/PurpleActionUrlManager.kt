/*
 * Routes action URLs to the handlers that screens add and remove at runtime. Each URL is first
 * mapped by the ActionUrlMapper and then rewritten by withPurpleScheme. Only then is its string
 * form matched against each handler's current patterns. The first handler that both matches and
 * returns true ends the search. The handler list is the only shared state, and dispatch walks a
 * reversed copy of it, so adding or removing a handler mid-dispatch changes only later dispatches.
 */
package com.raltalor.purple.android.actionurls

import android.app.Application
import android.net.Uri
import com.raltalor.purple.android.R.string as SplashStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import mu.KLogging
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's [ActionUrlManager]: maps each action URL with the [ActionUrlMapper] (legacy links,
 * resource links, configured mapping), turns the app's own deep-link scheme into `purple` and
 * hands the URL to the registered handlers whose patterns match it, the latest registered first
 * (the screen shown last, such as the open reader, before the activity's), until one has handled it. [appScope] is the application's scope the graph hands in;
 * the dispatch itself runs in the caller's coroutine.
 */
class PurpleActionUrlManager(
    private val application: Application,
    private val actionUrlMapper: ActionUrlMapper,
    @Suppress("unused") appScope: CoroutineScope
) : ActionUrlManager {

    companion object : KLogging() {
        private const val PURPLE_SCHEME = "purple"
    }

    /**
     * Kept in registration order; addIfAbsent compares with equals, so a handler added twice
     * appears once.
     */
    private val handlers = CopyOnWriteArrayList<ActionUrlHandler>()

    override fun getDeepLinkScheme(): String = application.getString(SplashStrings.deeplinkSchemeRes)

    override fun addActionUrlHandler(handler: ActionUrlHandler) {
        handlers.addIfAbsent(handler)
    }

    override fun removeActionUrlHandler(handler: ActionUrlHandler) {
        handlers.remove(handler)
    }

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val mapped = withPurpleScheme(actionUrlMapper.map(actionUrl))
        val url = mapped.actionUri.toString()
        for (handler in handlers.reversed()) {
            // matches() needs a pattern to cover the whole URL string, and the pattern list is
            // read from the handler's StateFlow on every dispatch.
            val supported = handler.supportedActionUrls.value.any { it.matcher(url).matches() }
            // A handler that matches but returns false lets older handlers try; every handler
            // receives the mapped ActionUrl, not the caller's.
            if (supported && handler.handleActionUrl(mapped)) {
                logger.debug { "$url handled by ${handler.javaClass.simpleName}" }
                return true
            }
        }
        logger.debug { "No handler for $url" }
        return false
    }

    /**
     * Runs on the caller's thread; handlers that move to the main thread use
     * `Dispatchers.Main.immediate`, so a call from the main thread does not wait on itself.
     */
    override fun handleActionUrlBlocking(actionUrl: ActionUrl): Boolean =
        runBlocking { handleActionUrl(actionUrl) }

    /**
     * Links in the app's own deep-link scheme (e.g. the OAuth redirect) are handled as `purple://`
     * links, which is what the handlers' patterns name.
     */
    private fun withPurpleScheme(actionUrl: ActionUrl): ActionUrl {
        val scheme = getDeepLinkScheme()
        if (scheme == PURPLE_SCHEME || actionUrl.actionUri.scheme != scheme) {
            return actionUrl
        }
        val purpleUri: Uri = actionUrl.actionUri.buildUpon().scheme(PURPLE_SCHEME).build()
        // An originalUrl that is already set is passed on, otherwise the unrewritten ActionUrl
        // becomes it, so the first URL of a chain is kept.
        return ActionUrl(purpleUri, actionUrl.parameters, actionUrl.originalUrl ?: actionUrl)
    }
}
