package com.raltalor.purple.android.actionurls

import android.app.Activity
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
 * Handles the app action URLs of the main activity: the feedback e-mail.
 */
class PurpleAppActionUrlHandler(
    private val activity: Activity,
    private val actionUrlManager: ActionUrlManager,
    private val configurationManager: ConfigurationManager,
    private val feedbackEmailHelper: FeedbackEmailHelper,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    override val supportedActionUrls: StateFlow<List<Pattern>> =
        MutableStateFlow(listOf(DeepLinkPatterns.feedbackMailPattern))

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean =
        if (DeepLinkPatterns.feedbackMailPattern.matcher(actionUrl.actionUri.toString()).matches()) {
            withContext(Dispatchers.Main.immediate) { feedbackEmailHelper.sendFeedbackEmail(activity) }
        } else {
            false
        }
}
