/*
 * Runs the splash-screen check. It asks the AppStatusManager for the status and, only on OK, waits
 * for the resources manager to update the files before returning. recheckAppStatus clears the
 * manager's last check time first, then runs the same check.
 */
package com.raltalor.purple.android.status

import com.raltalor.purple.android.resources.PurpleAppResourcesManager

/**
 * The status check the splash screen runs before the app starts: the app status, and when the app
 * may start, the app resources of the config that came with it.
 */
class AppStatusChecker(
    private val appStatusManager: AppStatusManager,
    private val appResourcesManager: PurpleAppResourcesManager
) {

    /**
     * The app status; on [AppGuardResponseCode.OK] the app resources are brought up to date first.
     */
    suspend fun checkAppStatus(): AppGuardResponse =
        appStatusManager.appStatus().also { response ->
            if (response.code == AppGuardResponseCode.OK) {
                // updateResources catches its own download errors, so an OK response is still
                // returned when the files could not be updated.
                appResourcesManager.updateResources()
            }
        }

    /**
     * The app status checked online again, not the one cached from a check a moment ago: a retry
     * after an error asks for this.
     */
    suspend fun recheckAppStatus(): AppGuardResponse {
        // Must run before the check so that the check does not reuse the recent result.
        appStatusManager.resetLastCheckTime()
        return checkAppStatus()
    }
}
