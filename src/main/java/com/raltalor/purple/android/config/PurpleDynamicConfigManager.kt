/*
 * Serves string config values merged from a bundled default JSON and a downloaded JSON file.
 * Values are loaded on the first lookup and reloaded in the background whenever the resources
 * manager reports a successful update. Each load replaces the cached map as a whole. Keys in the
 * downloaded file override the defaults, and only primitive JSON values are kept.
 */
package com.raltalor.purple.android.config

import android.app.Application
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltalor.purple.android.R
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mu.KLogging
import java.io.Reader

/**
 * Dynamic config: the JSON object of the app resources' `dynamic_config.json`, over the defaults
 * shipped in the raw resource `default_dynamic_config`. It is read again whenever new app
 * resources arrive.
 */
class PurpleDynamicConfigManager(
    private val application: Application,
    private val appResourcesManager: PurpleAppResourcesManager,
    dispatcherProvider: DispatcherProvider
) : DynamicConfigManager, AppResourcesManager.AppResourcesListener {

    /**
     * A supervisor job keeps one failed reload from cancelling later ones; reloads run on the io
     * dispatcher because they read files.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /**
     * Volatile so a map written by a background reload is seen by getString on other threads; null
     * means nothing has been loaded yet.
     */
    @Volatile
    private var values: Map<String, String>? = null

    init {
        // Registered in the constructor, so a reload can start before the first getString.
        appResourcesManager.addListener(this)
    }

    /**
     * Before the first load, the caller's thread reads both files synchronously.
     */
    override fun getString(key: String): String? = (values ?: load())[key]

    override fun onAppResourcesUpdateSuccess(success: Boolean) {
        // An update that did not succeed triggers no reload, so the old values stay.
        if (success) {
            scope.launch { load() }
        }
    }

    override fun onError(error: Exception) {
        // The values read before stay in use.
    }

    /**
     * A downloaded file that cannot be read leaves the defaults alone.
     */
    private fun load(): Map<String, String> {
        // The defaults are read without a catch, so an unreadable default file throws out of load
        // and therefore out of getString.
        val defaults = application.resources.openRawResource(R.raw.default_dynamic_config).reader().use { readValues(it) }
        // A missing downloaded file gives null, which the merge below treats as empty.
        val dynamic = appResourcesManager.getFile(CONFIG_FILE)?.let { file ->
            try {
                file.reader().use { readValues(it) }
            } catch (e: Exception) {
                logger.error(e) { "Could not read $CONFIG_FILE: ${e.message}" }
                null
            }
        }
        // Map plus keeps the right-hand value on duplicate keys: defaults {a:1, b:2} with
        // downloaded {b:3} give {a:1, b:3}. The result is cached before it is returned.
        return (defaults + dynamic.orEmpty()).also { values = it }
    }

    /**
     * Objects, arrays and JSON null are dropped; numbers and booleans become their text, so 5
     * becomes "5". A top-level value that is not an object throws.
     */
    private fun readValues(reader: Reader): Map<String, String> =
        JsonParser.parseReader(reader).asJsonObject.let { json: JsonObject ->
            json.entrySet()
                .filter { (_, value) -> value.isJsonPrimitive }
                .associate { (key, value) -> key to value.asString }
        }

    /**
     * Supplies the logger and the name of the downloaded file.
     */
    companion object : KLogging() {
        private const val CONFIG_FILE = "dynamic_config.json"
    }
}
