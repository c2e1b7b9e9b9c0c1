/*
 * Checks how RatingManager counts toward a rating prompt: it watches the lifecycle flow it is
 * given and becomes due only after RatingManager.SESSIONS_BEFORE_RATING foreground sessions, then
 * stops being due once onRatingRequested has been called.
 */
package com.raltalor.purple.android.rating

import android.app.Application
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import com.raltalor.purple.android.testing.unsupported
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService

@RunWith(RobolectricTestRunner::class)
class RatingManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun ratingIsDueOnceAfterFiveForegroundSessions() {
        // Starts in BACKGROUND, so each FOREGROUND then BACKGROUND pair below is one session; a
        // MutableStateFlow does not emit a value equal to the current one, so each state has to
        // differ from the one before.
        val lifecycle = MutableStateFlow(LifecycleState.BACKGROUND)
        val manager = RatingManager(
            PreferencesDataService(application.resources, application.getSharedPreferences("rating", 0)),
            object : ConfigurationManager by unsupported() {
                // Only isTestMode is answered, and it is false; every other configuration call
                // goes to unsupported().
                override val isTestMode = false
            },
            object : LifecycleStateProvider {
                override fun lifecycleState() = lifecycle
            }
        )

        // With N = SESSIONS_BEFORE_RATING, isRatingDue is checked before each of the N sessions
        // and is false every time; it turns true only after the Nth.
        repeat(RatingManager.SESSIONS_BEFORE_RATING) {
            assertFalse(manager.isRatingDue())
            lifecycle.value = LifecycleState.FOREGROUND
            lifecycle.value = LifecycleState.BACKGROUND
        }
        assertTrue(manager.isRatingDue())

        // Once the rating is requested, a new foreground session does not make it due again.
        manager.onRatingRequested()
        lifecycle.value = LifecycleState.FOREGROUND
        assertFalse(manager.isRatingDue())
    }
}
