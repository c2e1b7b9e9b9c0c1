/*
 * Checks that clearing a ContentLoaderFragmentViewModel while its issue lookup is still suspended
 * tracks no event. The lookup never returns, so the load is still pending when the ViewModelStore
 * is cleared, and the cancellation that follows must not be tracked as a load failure. The main
 * looper is idled after creation and again after clearing, so work posted to it runs before the
 * assertion.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.content.IssueLookup
import app.issue.ContentIssue
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import javax.inject.Provider
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storytelling.ProviderViewModelFactory
import storytelling.StorytellingModule

@RunWith(RobolectricTestRunner::class)
class ContentLoaderFragmentViewModelTest {

    @Test
    fun leavingTheReaderWhileTheContentLoadsIsNoLoadFailure() {
        val tracked = mutableListOf<String>()
        val store = ViewModelStore()
        // ProviderViewModelFactory builds the view model from the Provider, and the view model is
        // kept in store, which ties its lifetime to that store.
        ViewModelProvider(store, ProviderViewModelFactory(Provider {
            ContentLoaderFragmentViewModel(
                unsupported(), unsupported(), unsupported(),
                object : TrackingManager by unsupported() {
                    override fun trackActionEvent(actionEvent: ActionEvent) {
                        tracked += actionEvent.name
                    }
                },
                object : IssueLookup by unsupported() {
                    // awaitCancellation suspends until the coroutine is cancelled, which keeps the
                    // load pending.
                    override suspend fun findByIssueId(issueId: String): ContentIssue? = awaitCancellation()
                },
                unsupported(), "June", "june", StorytellingModule.EDITION_ISSUE
            )
        }))[ContentLoaderFragmentViewModel::class.java]
        // Lets the view model start its load on the main looper before the store is cleared.
        shadowOf(Looper.getMainLooper()).idle()

        // Clearing the store clears the view model and cancels its viewModelScope, which
        // interrupts the pending lookup.
        store.clear()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<String>(), tracked)
    }
}
