/*
 * Sets up the kiosk's background work when it is constructed, and on each reload takes a snapshot
 * of device, login, storage and cleanup state as a string map. Construction does three things in
 * order: it initializes WorkManager with the injected worker factory unless WorkManager is already
 * initialized, schedules catalog synchronization, then starts the issue content manager. reload
 * does its reads on the IO dispatcher and swaps in a whole new map, which metadata returns until
 * the next reload.
 */
package com.raltalor.purple.android.kiosk

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.raltalor.purple.android.R
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker
import com.raltalor.purple.android.catalog.DaggerWorkerFactory
import com.raltalor.purple.android.entitlement.EntitlementManager
import de.psdev.licensesdialog.model.Notice
import device.DeviceIdManager
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import kioskcore.KioskPreferences
import kotlinx.coroutines.withContext
import persistence.LocalStorage

/**
 * The kiosk of the app. Creating it sets up the background work (WorkManager with the graph's
 * [workerFactory], and the catalog synchronisation scheduled on it) and the issue content manager;
 * [reload] gathers the kiosk's [metadata] (device, login, stored issues and cleanup), as shown e.g.
 * in feedback mails.
 */
class PurpleKioskContext(
    application: Application,
    private val deviceIdManager: DeviceIdManager,
    private val dispatcherProvider: DispatcherProvider,
    workerFactory: DaggerWorkerFactory,
    private val kioskStateStore: LocalStorage,
    private val kioskManager: KioskStore,
    private val entitlementManager: EntitlementManager,
    private val environmentManager: EnvironmentManager,
    private val issueContentManager: IssueContentManager,
    private val kioskPreferences: KioskPreferences,
    private val issueCleanupManager: IssueCleanupManager,
) : KioskContext(application) {

    /**
     * reload writes this field and metadata reads it, possibly from another thread. Volatile makes
     * each newly assigned map visible to other threads, and the map is always replaced whole,
     * never changed in place.
     */
    @Volatile
    private var loadedMetadata: Map<String, String>? = null

    init {
        // WorkManager can be initialized only once per process and throws on a second call. So an
        // existing initialization is kept, together with whatever worker factory it was given.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(application, Configuration.Builder().setWorkerFactory(workerFactory).build())
        }
        // getInstance relies on WorkManager being initialized, which the lines above ensure, so
        // scheduling must come after them.
        CatalogSynchronizationWorker.schedule(WorkManager.getInstance(application))
        issueContentManager.onCreate()
    }

    override suspend fun reload() {
        // The map is built off the main thread and assigned only once it is complete, so readers
        // see either the previous map or the new one, never a partial one. A null login name is
        // stored as an empty string, and the downloaded issues become a count: three ids give "3".
        loadedMetadata = withContext(dispatcherProvider.io) {
            mapOf(
                METADATA_DEVICE_ID to deviceIdManager.getDeviceId(),
                METADATA_LOGIN_STATE to entitlementManager.loginStateFlowPublic.value.name,
                METADATA_LOGIN_NAME to entitlementManager.getLoginName().orEmpty(),
                METADATA_DOWNLOADED_ISSUES to issueContentManager.getDownloadedIssueIds().size.toString(),
                METADATA_STORAGE to issueContentManager.getCurrentStorage().id,
                METADATA_CLEANUP_MODE to issueCleanupManager.mode.value,
            )
        }
    }

    override val notices: List<Notice> by lazy { loadNoticesFromResource(application.resources, R.raw.notices) }

    /**
     * The metadata gathered by the last [reload]; null before the first.
     */
    override val metadata: Map<String, String>?
        get() = loadedMetadata

    private companion object {
        const val METADATA_DEVICE_ID = "deviceId"
        const val METADATA_LOGIN_STATE = "loginState"
        const val METADATA_LOGIN_NAME = "loginName"
        const val METADATA_DOWNLOADED_ISSUES = "downloadedIssues"
        const val METADATA_STORAGE = "storage"
        const val METADATA_CLEANUP_MODE = "cleanupMode"
    }
}
