package com.raltalor.purple.android.plugin

/**
 * Keeps the app's plugins: the classes the app build names in its manifest meta-data.
 */
interface PluginManager {

    /**
     * The plugins of this app build, created on first use.
     */
    fun getPlugins(): List<Plugin>
}
