/*
 * Keeps connected current from system network callbacks instead of querying on each call: init
 * registers networkCallback for internet-capable networks, and onAvailable and onLost update
 * availableNetworks and the flag together. isConnected only reads the volatile flag, so it is
 * cheap from any thread.
 */
package com.raltalor.purple.android.commons.connectivity

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.Collections

/**
 * [ConnectivityService] that follows the networks with internet access which [connectivityManager]
 * reports. Until the first report arrives, the state of the active network is used.
 *
 * @param application The application, taken by the app module's provider.
 * @param connectivityManager The system service the networks are followed through.
 */
class ConnectivityServiceImpl(
    @Suppress("UNUSED_PARAMETER") application: Application,
    private val connectivityManager: ConnectivityManager
) : ConnectivityService {

    /**
     * The networks with internet access reported as available and not yet lost.
     */
    private val availableNetworks: MutableSet<Network> = Collections.synchronizedSet(mutableSetOf())

    /**
     * The suppression covers the deprecated activeNetworkInfo, read only for this starting value.
     */
    @Suppress("DEPRECATION")
    @Volatile
    private var connected: Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /**
     * Registered for the lifetime of this service, which lives as long as the app.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            connected = true
        }

        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            // Recomputed from the set rather than cleared, so losing Wi-Fi while mobile data is
            // still available leaves connected true.
            connected = availableNetworks.isNotEmpty()
        }
    }

    /**
     * Runs after the properties above are initialised, so networkCallback exists when registered;
     * callbacks then arrive on another thread, which the synchronized set and volatile flag
     * account for.
     */
    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun isConnected(): Boolean = connected
}
