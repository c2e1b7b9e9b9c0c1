/*
 * Builds a PurpleKioskContext from fakes and checks what constructing it does and what reload
 * collects. Construction is expected to initialize WorkManager, enqueue one unique
 * CatalogSynchronizationWorker job and call onCreate on the issue content manager, while metadata
 * stays null. reload then reads the device id, login state and name, downloaded-issue count,
 * storage and cleanup mode from the collaborators and exposes them as a map of strings. Most
 * dependencies are delegated to unsupported(), so the test also pins down which members
 * construction and reload touch.
 */
package com.raltalor.purple.android.kiosk

import android.app.Application
import androidx.work.WorkManager
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker
import com.raltalor.purple.android.catalog.DaggerWorkerFactory
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import java.util.concurrent.TimeUnit
import kioskcore.KioskPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurpleKioskContextTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Set by the fake IssueContentManager's onCreate, which shows that construction calls it.
     */
    private var contentManagerCreated = false

    /**
     * Constructed in a field initializer, so all start-up side effects happen before the test
     * method runs.
     */
    private val kioskContext = PurpleKioskContext(
        application = application,
        deviceIdManager = object : device.DeviceIdManager {
            override fun getDeviceId() = "device-7"
        },
        dispatcherProvider = DefaultDispatcherProvider(),
        workerFactory = DaggerWorkerFactory(emptyMap()),
        kioskStateStore = unsupported(),
        kioskManager = unsupported(),
        entitlementManager = object : EntitlementManager by unsupported() {
            override val loginStateFlowPublic = MutableStateFlow(LoginState.LOGGED_IN)
            override fun getLoginName() = "reader@example.org"
        },
        environmentManager = EnvironmentManager(application, unsupported()),
        issueContentManager = object : IssueContentManager by unsupported() {
            override fun onCreate() {
                contentManagerCreated = true
            }

            // Two ids, which reload reports as the count "2" and not as the ids themselves.
            override suspend fun getDownloadedIssueIds() = listOf("i1", "i2")
            override suspend fun getCurrentStorage() = Storage("internal")
        },
        kioskPreferences = KioskPreferences(application),
        issueCleanupManager = object : IssueCleanupManager by unsupported() {
            // Mode.AMOUNT appears in the metadata as the lowercase string "amount".
            override val mode = IssueCleanupManager.Mode.AMOUNT
        },
    )

    @Test
    fun creatingTheKioskSetsUpItsWorkAndReloadGathersItsMetadata() = runBlocking {
        assertTrue(WorkManager.isInitialized())
        // get(5, TimeUnit.SECONDS) bounds the wait on the returned future, so if the query never
        // completes the test fails with a timeout and does not hang.
        val synchronization = WorkManager.getInstance(application)
            .getWorkInfosForUniqueWork(CatalogSynchronizationWorker.WORK_NAME).get(5, TimeUnit.SECONDS)
        assertEquals(1, synchronization.size)
        assertTrue(contentManagerCreated)
        assertNull(kioskContext.metadata)

        // reload is a suspend call, which is why the test body runs in runBlocking.
        kioskContext.reload()

        // Every value is a string: the login state is its enum name and the issue list becomes its
        // size.
        assertEquals(
            mapOf(
                "deviceId" to "device-7", "loginState" to "LOGGED_IN", "loginName" to "reader@example.org",
                "downloadedIssues" to "2", "storage" to "internal", "cleanupMode" to "amount"
            ),
            kioskContext.metadata
        )
    }
}
