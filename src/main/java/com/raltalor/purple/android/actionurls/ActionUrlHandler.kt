package com.raltalor.purple.android.actionurls

import kotlinx.coroutines.flow.StateFlow
import java.util.regex.Pattern

/**
 * Handles the action URLs that match one of its [supportedActionUrls]; registered with the
 * [ActionUrlManager].
 */
interface ActionUrlHandler {

    /**
     * The patterns of the action URLs this handler takes.
     */
    val supportedActionUrls: StateFlow<List<Pattern>>

    /**
     * Handles [actionUrl]; true when it was handled.
     */
    suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean
}
