/*
 * Bundles the Application with the three configuration managers into one value for
 * ConsentManagementPlatform, whose loadLanguage reads dynamicConfigManager from it.
 */
package com.raltalor.purple.android.consent

import android.app.Application
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.config.SettingsManager

data class CMPContext(
    val application: Application,
    val settingsManager: SettingsManager,
    val dynamicConfigManager: DynamicConfigManager,
    val configurationManager: ConfigurationManager
)
