/*
 * Runs PurpleIssueCleanupManager on three downloaded issues named new, older and oldest. Settings
 * are read from a mutable map and deletions are recorded in a list. The stubs answer only the
 * downloaded ids, the issue for an id, a setting by key and deleteIssue. The lifecycle stub always
 * reports the foreground, and the tests call cleanup() themselves.
 */
package com.raltalor.purple.android.kiosk

import android.app.Application
import app.content.IssueLookup
import app.issue.ContentIssue
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.CleanupStateStore

@RunWith(RobolectricTestRunner::class)
class PurpleIssueCleanupManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Fixed when the test is built, so the three publication dates lie exactly whole days apart.
     */
    private val now = System.currentTimeMillis()
    /**
     * Settings by key; a key never set reads as null.
     */
    private val settings = mutableMapOf<String, Any>()
    private val deleted = mutableListOf<String>()

    /** Downloaded issues, published the given number of days ago. */
    private val issues = mapOf("new" to 1L, "older" to 10L, "oldest" to 40L).mapValues { (id, days) ->
        Issue(
            IssueEntity(
                id = id, version = 1, name = id, alias = null, externalId = null, contentLength = 1,
                publicationDate = now - TimeUnit.DAYS.toMillis(days), productId = null, isPurchasable = false,
                isPurchased = false, purchasedBy = emptySet(), isComingSoon = false, deleteOnLogout = false,
                properties = emptyMap(), publicationId = "p1"
            ),
            PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap()),
            emptyList()
        )
    }

    /**
     * The kept-issue state lives in a real CleanupStateStore backed by the application.
     */
    private val manager = PurpleIssueCleanupManager(
        cleanupStateStore = CleanupStateStore(application),
        issueContentManager = object : IssueContentManager by unsupported() {
            override suspend fun getDownloadedIssueIds() = issues.keys.toList()
        },
        environmentManager = EnvironmentManager(application, unsupported()),
        appSettings = object : SettingsManager by unsupported() {
            override fun getValue(key: String): Any? = settings[key]
        },
        kioskManager = object : KioskStore by unsupported() {
            override suspend fun deleteIssue(issue: ContentIssue) {
                deleted += issue.id
            }
        },
        downloadableIssueService = object : IssueLookup by unsupported() {
            override suspend fun findByIssueId(issueId: String) = issues[issueId]
        },
        dispatcherProvider = DefaultDispatcherProvider(),
        appLifecycleService = object : LifecycleStateProvider {
            override fun lifecycleState() = MutableStateFlow(LifecycleState.FOREGROUND)
        },
    )

    @Test
    fun amountRuleKeepsTheNewestIssuesAndThoseTheUserKeeps() = runBlocking {
        // Keep only the newest issue by amount, and keep oldest by the user's own choice; the
        // values are strings, as a list preference stores them.
        settings["issue_cleanup_mode"] = "amount"
        settings["issue_cleanup_keep_amount"] = "1"
        manager.keepIssue("oldest")

        manager.cleanup()

        // new is kept as the newest and oldest as the user chose, which leaves older as the only
        // deletion.
        assertEquals(listOf("older"), deleted)
        // isIssueKept reports the rule's result as well as the user's choice: new counts as kept
        // though keepIssue was never called for it.
        assertTrue(manager.isIssueKept("new"))
        assertFalse(manager.isIssueKept("older"))
    }

    @Test
    fun nothingIsDeletedWhileTheCleanupIsOff() = runBlocking {
        // No mode is set, so the mode setting reads null and the cleanup stays disabled.
        manager.cleanup()

        assertFalse(manager.isCleanupEnabled)
        assertEquals(emptyList<String>(), deleted)
    }
}
