package com.raltalor.purple.android.commons.connectivity

/**
 * Tells whether the device can reach the network.
 */
interface ConnectivityService {

    /**
     * Returns true while a network with internet access is available.
     */
    fun isConnected(): Boolean
}
