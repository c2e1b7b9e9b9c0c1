/*
 * Loads the settings XML and finishes the rows that depend on runtime configuration. Members are
 * injected in onAttach, the link URLs and the privacy row are set after the XML loads, and clicks
 * on action rows run as action URLs through the app menu manager.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.content.PackageRepository
import com.raltalor.purple.android.R
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.tracking.TrackingManager
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The settings (res/xml/settings.xml): the storage of the issues, moving and deleting them, the
 * issue cleanup, the tracking switch, the privacy settings of a consent platform of its own, the
 * configured terms, support and legal pages, and the app info.
 */
class SettingsFragment : BaseSettingsFragment() {

    @Inject
    lateinit var contentStorage: PackageRepository

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var consentManagementPlatformFactory: ConsentManagementPlatformFactory

    @Inject
    lateinit var configManager: AppConfigManager

    @Inject
    lateinit var issueCleanupManager: IssueCleanupManager

    @Inject
    lateinit var appMenuManager: AppMenuManager

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so every later callback, onCreatePreferences included,
        // sees the members already set.
        context.activityComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        // Setting a URL also sets the row's visibility: a blank or missing configured URL hides
        // it, and a row missing from the XML is skipped by the safe call.
        findPreference<LinkPreference>("terms")?.url = configManager.termsUrl
        findPreference<LinkPreference>("support")?.url = configManager.supportUrl
        findPreference<LinkPreference>("legal")?.url = configManager.legalUrl
        findPreference<ActionPreference>("privacySettings")?.isVisible = consentManagementPlatformFactory.isUsingCustomPlatform()
    }

    /**
     * Action rows open their screen through the app's action URLs.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Rows that are not action rows, and action rows without a URL, keep the base click
        // handling.
        val actionUrl = (preference as? ActionPreference)?.actionUrl ?: return super.onPreferenceTreeClick(preference)
        // Run in a coroutine so the click returns at once; returning true stops the default
        // handling, such as starting the row's intent.
        lifecycleScope.launch { appMenuManager.handleActionUrl(actionUrl) }
        return true
    }
}
