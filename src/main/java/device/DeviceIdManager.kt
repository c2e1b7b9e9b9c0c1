package device

/**
 * Provides the id that identifies this app installation towards the servers.
 */
interface DeviceIdManager {

    /**
     * Returns the device id; the same value on every call for this installation.
     */
    fun getDeviceId(): String
}
