/*
 * Checks that ConnectivityServiceImpl registers one network callback and tracks networks through
 * it. It reports connected while at least one reported network remains and disconnected once the
 * last one is lost. Robolectric's shadow ConnectivityManager supplies the initial active network
 * and exposes the registered callbacks.
 */
package com.raltalor.purple.android.commons.connectivity

import android.content.Context
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class ConnectivityServiceImplTest {

    @Test
    fun networkChangesReachTheService() {
        val application = RuntimeEnvironment.getApplication()
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val service = ConnectivityServiceImpl(application, connectivityManager)
        // before any report the active network decides
        assertTrue(service.isConnected())

        val callbacks = shadowOf(connectivityManager).networkCallbacks
        // Exactly one callback is registered when the service is constructed.
        assertEquals(1, callbacks.size)
        // Distinct ids make the two shadow networks count as separate networks.
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        callbacks.forEach {
            it.onAvailable(wifi)
            it.onAvailable(cellular)
            it.onLost(wifi)
        }
        // one network is left
        assertTrue(service.isConnected())
        // Losing the last remaining network must flip the service to disconnected.
        callbacks.forEach { it.onLost(cellular) }
        assertFalse(service.isConnected())
        callbacks.forEach { it.onAvailable(wifi) }
        assertTrue(service.isConnected())
    }
}
