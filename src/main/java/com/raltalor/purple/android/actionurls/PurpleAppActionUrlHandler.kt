/*
 * Opens the feedback mail and hands other links to other apps through system intents. The manager
 * calls this handler only for URLs that match one of its five patterns. handleActionUrl then picks
 * the intent action by testing the patterns in its own order. start reports whether any activity
 * took the intent.
 */
package com.raltalor.purple.android.actionurls

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.deeplink.DeepLinkPatterns
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.feedback.FeedbackEmailHelper
import dispatchers.DispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

/**
 * Handles the app action URLs of the main activity: the feedback e-mail, and the links the system
 * opens: web addresses and `purple://app/open/external/url/<url>` (view), `tel:` (dial) and
 * `mailto:` (mail).
 */
class PurpleAppActionUrlHandler(
    private val activity: Activity,
    private val actionUrlManager: ActionUrlManager,
    private val configurationManager: ConfigurationManager,
    private val feedbackEmailHelper: FeedbackEmailHelper,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    /**
     * A fixed list; the StateFlow never emits another value, so the manager always matches against
     * these five patterns.
     */
    override val supportedActionUrls: StateFlow<List<Pattern>> = MutableStateFlow(
        listOf(
            DeepLinkPatterns.feedbackMailPattern, DeepLinkPatterns.externalUrlPattern, DeepLinkPatterns.httpPattern,
            DeepLinkPatterns.telPattern, DeepLinkPatterns.mailtoPattern
        )
    )

    /**
     * Switches to the main thread for the activity calls; the chosen branch's Boolean is the
     * answer, and false lets the manager try older handlers.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean = withContext(Dispatchers.Main.immediate) {
        val url = actionUrl.actionUri.toString()
        // The matcher is kept so that group(1), the encoded target, can be read once matches() has
        // succeeded.
        val external = DeepLinkPatterns.externalUrlPattern.matcher(url)
        // The branches are tested in this order, so a URL that matches several patterns takes the
        // first branch listed.
        when {
            DeepLinkPatterns.feedbackMailPattern.matcher(url).matches() -> feedbackEmailHelper.sendFeedbackEmail(activity)
            // The captured part is percent-decoded before parsing; e.g. the captured text a%2Fb
            // becomes a/b.
            external.matches() -> start(Intent.ACTION_VIEW, Uri.parse(Uri.decode(external.group(1))))
            DeepLinkPatterns.telPattern.matcher(url).matches() -> start(Intent.ACTION_DIAL, actionUrl.actionUri)
            DeepLinkPatterns.mailtoPattern.matcher(url).matches() -> start(Intent.ACTION_SENDTO, actionUrl.actionUri)
            DeepLinkPatterns.httpPattern.matcher(url).matches() -> start(Intent.ACTION_VIEW, actionUrl.actionUri)
            else -> false
        }
    }

    /**
     * Hands [uri] to the app the system picks for [action]; false when there is none.
     */
    private fun start(action: String, uri: Uri): Boolean = try {
        // Throws ActivityNotFoundException when no installed app takes the intent; that becomes
        // false, so the manager can try another handler.
        activity.startActivity(Intent(action, uri))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
