/*
 * Discovers plugin classes from the application's manifest meta-data, instantiates each by
 * reflection with one shared PluginContext, and caches the list after the first call to
 * getPlugins. The context's services are resolved from their providers only when at least one
 * plugin is declared.
 */
package com.raltalor.purple.android.plugin

import android.app.Application
import android.content.pm.PackageManager
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import device.DeviceIdManager
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import mu.KLogging
import javax.inject.Provider

/**
 * The app's [PluginManager]: creates the plugins named in the manifest meta-data on first use;
 * the services they get are taken from the graph only then.
 */
class PurplePluginManager(
    private val application: Application,
    private val consentManagementPlatform: Provider<ConsentManagementPlatform>,
    private val deviceIdManager: Provider<DeviceIdManager>,
    private val configurationManager: Provider<ConfigurationManager>,
    private val lifecycleStateProvider: Provider<LifecycleStateProvider>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
    private val coroutineScope: Provider<CoroutineScope>
) : PluginManager {

    companion object : KLogging()

    /**
     * The default lazy is synchronized, so concurrent first calls load once; if loadPlugins
     * throws, the next call tries again.
     */
    private val loadedPlugins: List<Plugin> by lazy { loadPlugins() }

    override fun getPlugins(): List<Plugin> = loadedPlugins

    private fun loadPlugins(): List<Plugin> {
        val metaData = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            .metaData ?: return emptyList()
        // Keeps keys whose string value is the fully qualified name of Plugin; a key with any
        // other value is ignored.
        val keys = metaData.keySet().filter { metaData.getString(it) == Plugin::class.java.name }
        // Returning here leaves every provider untouched, so apps without plugins never create
        // those services.
        if (keys.isEmpty()) {
            return emptyList()
        }
        val context = PluginContext(
            application,
            consentManagementPlatform.get(),
            deviceIdManager.get(),
            configurationManager.get(),
            lifecycleStateProvider.get(),
            dispatcherProvider.get(),
            coroutineScope.get()
        )
        // A plugin that cannot be created is logged and left out, so it does not keep the others.
        return keys.mapNotNull { key ->
            try {
                // Fails, and is caught below, when the class is missing, is not a Plugin, or has
                // no public constructor taking exactly a PluginContext.
                application.classLoader.loadClass(key).asSubclass(Plugin::class.java)
                    .getConstructor(PluginContext::class.java)
                    .newInstance(context)
                    .also { logger.info { "Created plugin '${it.javaClass.simpleName}'" } }
            } catch (e: Exception) {
                CrashReportManager.logException("Could not create plugin '$key': ${e.message}", e)
                null
            }
        }
    }
}
