/*
 * Stores the device id as a string in the PersistentDataService under one fixed key, overwriting
 * any earlier id.
 */
package persistence

import android.content.Context

/**
 * [LocalStorage] kept in the app's persistent data.
 */
class PersistentLocalStorage(
    context: Context,
    private val persistentDataService: PersistentDataService
) : LocalStorage {

    override fun setDeviceId(deviceId: String) {
        persistentDataService.putString(DEVICE_ID, deviceId)
    }

    private companion object {
        const val DEVICE_ID = "kiosk_device_id"
    }
}
