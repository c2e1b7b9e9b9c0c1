package persistence

/**
 * The kiosk's state kept on the device.
 */
interface LocalStorage {
    /**
     * Keeps the id under which this device is known to the servers.
     */
    fun setDeviceId(deviceId: String)
}
