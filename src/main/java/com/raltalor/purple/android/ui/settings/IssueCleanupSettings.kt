/*
 * Adapts the app's SettingsManager to the preference library's PreferenceDataStore, covering only
 * strings and booleans.
 */
package com.raltalor.purple.android.ui.settings

import androidx.preference.PreferenceDataStore
import com.raltalor.purple.android.config.SettingsManager

/**
 * Where the settings screen's preferences keep their values: the app settings, under the
 * preferences' keys, so the issue cleanup, the content manager and the consent platform read
 * what the user chose (the cleanup mode and limits, the storage, the tracking switch).
 */
class IssueCleanupSettings(private val appSettings: SettingsManager) : PreferenceDataStore() {

    /**
     * Any stored value is read back in its string form, and the default is used only when the key
     * has no value.
     */
    override fun getString(key: String, defValue: String?): String? = appSettings.getValue(key)?.toString() ?: defValue

    override fun putString(key: String, value: String?) {
        // A null value is dropped, so a key keeps its old value and cannot be cleared here.
        value?.let { appSettings.putString(key, it) }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean = appSettings.getBoolean(key, defValue)

    override fun putBoolean(key: String, value: Boolean) = appSettings.putBoolean(key, value)
}
