/*
 * Tracks app sessions for the rating prompt and stores the count as a string preference. Counting
 * starts when the manager is built: it subscribes to lifecycle states and adds one for each
 * FOREGROUND it gets. isRatingDue combines the count with the test-mode flag and a "requested"
 * flag. onRatingRequested sets that flag, so the prompt is due at most once.
 */
package com.raltalor.purple.android.rating

import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import persistence.PersistentDataService

/**
 * Decides when the user is asked to rate the app: counts the times the app comes to the
 * foreground, and a release build asks once, after [SESSIONS_BEFORE_RATING] of them.
 */
class RatingManager(
    private val persistentDataService: PersistentDataService,
    private val configurationManager: ConfigurationManager,
    appLifecycleService: LifecycleStateProvider
) {

    /**
     * SESSIONS_BEFORE_RATING is public; the two preference keys are only used here.
     */
    companion object {
        const val SESSIONS_BEFORE_RATING = 5
        private const val PREF_SESSION_COUNT = "PREF_RATING_SESSION_COUNT"
        private const val PREF_RATING_REQUESTED = "PREF_RATING_REQUESTED"
    }

    init {
        // Unconfined runs each increment on whichever thread emits the state. The SupervisorJob
        // keeps a failed increment from cancelling the scope's job. Each increment reads the count
        // and writes back one more, so a stored "4" becomes "5".
        appLifecycleService.lifecycleState()
            .filter { it == LifecycleState.FOREGROUND }
            .onEach { persistentDataService.putString(PREF_SESSION_COUNT, (sessionCount + 1).toString()) }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))
    }

    /**
     * How often the app came to the foreground.
     */
    val sessionCount: Int
        get() = persistentDataService.getString(PREF_SESSION_COUNT, null)?.toIntOrNull() ?: 0

    /**
     * True when the user should be asked for a rating now.
     */
    fun isRatingDue(): Boolean =
        !configurationManager.isTestMode &&
            !persistentDataService.getBoolean(PREF_RATING_REQUESTED, false) &&
            sessionCount >= SESSIONS_BEFORE_RATING

    /**
     * Notes that the user was asked, so the app does not ask again.
     */
    fun onRatingRequested() {
        persistentDataService.putBoolean(PREF_RATING_REQUESTED, true)
    }
}
