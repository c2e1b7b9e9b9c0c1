package com.raltalor.purple.android.plugin

import android.app.Application
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import device.DeviceIdManager
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope

/**
 * What a [Plugin] gets from the app.
 */
class PluginContext(
    val application: Application,
    val consentManagementPlatform: ConsentManagementPlatform,
    val deviceIdManager: DeviceIdManager,
    val configurationManager: ConfigurationManager,
    val lifecycleStateProvider: LifecycleStateProvider,
    val dispatcherProvider: DispatcherProvider,
    val coroutineScope: CoroutineScope
)
