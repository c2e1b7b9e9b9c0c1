/*
 * Gives one device id per app install: the first call stores a random UUID, and later calls read
 * it back.
 */
package com.raltalor.purple.android.core

import device.DeviceIdManager
import java.util.UUID
import persistence.PersistentDataService

/**
 * [DeviceIdManager] that creates a random id on first use and keeps it in [persistentDataService],
 * so the id stays the same until the app data is cleared.
 */
class PurpleDeviceIdManager(
    private val persistentDataService: PersistentDataService
) : DeviceIdManager {

    companion object {
        private const val PREF_KEY_DEVICE_ID = "device_id"
    }

    /**
     * Synchronized so that two first calls on different threads cannot each create and store a
     * different UUID.
     */
    @Synchronized
    override fun getDeviceId(): String {
        persistentDataService.getString(PREF_KEY_DEVICE_ID, null)?.let {
            return it
        }
        val deviceId = UUID.randomUUID().toString()
        persistentDataService.putString(PREF_KEY_DEVICE_ID, deviceId)
        return deviceId
    }
}
