package com.raltalor.purple.android.consent

import android.app.Activity
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.core.os.LocaleListCompat
import kotlinx.coroutines.flow.Flow

@Keep
abstract class ConsentManagementPlatform(
    protected val cmpContext: CMPContext
) {

    /**
     * Returns a flow of consent state changes.
     */
    abstract fun consentChanges(): Flow<ConsentChange>

    /**
     * Returns the current [ConsentInfo] for a given vendor.
     *
     * @param vendorId The ID of the vendor to check.
     */
    abstract fun getConsentInfo(vendorId: String): ConsentInfo

    /**
     * Used to programmatically consent to a vendor ID and its associated
     * purposeIds.
     *
     * @param activity An activity to use to display dialogs, if necessary.
     * @param vendorId The ID of the vendor to grant.
     * @param purposeIds A list of Ids for the purposes to grant.
     */
    abstract suspend fun grantConsent(activity: Activity, vendorId: String, purposeIds: List<String>)

    /**
     * Gets the current consent status for a vendor.
     *
     * @param vendorId A value uniquely identifying the vendor.
     * @return The current consent status for the given vendor.
     */
    abstract fun getConsentStatus(vendorId: String): ConsentStatus

    /**
     * Returns consent screen of the consent provider.
     *
     * @param activity An Activity to use for displaying dialogs, if
     * necessary.
     * @param consentContainer The ID of a container view.
     */
    abstract fun showConsentScreen(activity: Activity, consentContainer: Int): Flow<ConsentScreenEvent>

    /**
     * Returns privacy settings screen of the consent provider.
     *
     * @param activity An Activity to use for displaying dialogs, if
     * necessary.
     * @param consentContainer The ID of a container view.
     */
    abstract fun showPrivacySettings(activity: Activity, consentContainer: Int): Flow<ConsentScreenEvent>

    /**
     * Initializes the given WebView. Does nothing by default.
     *
     * @param webView The WebView to initialize.
     */
    open fun initWebView(webView: WebView) {}

    /**
     * Returns the configured language for [configKey], falling back to the
     * language of the first available default locale.
     */
    fun loadLanguage(configKey: String): String? {
        // A configured value wins, even over the device locales.
        cmpContext.dynamicConfigManager.getString(configKey)?.let {
            return it
        }
        // Walks the adjusted default locales in order and returns the first non-null language;
        // null only when none has one.
        val localeList = LocaleListCompat.getAdjustedDefault()
        for (i in 0 until localeList.size()) {
            localeList[i]?.language?.let {
                return it
            }
        }
        return null
    }
}
