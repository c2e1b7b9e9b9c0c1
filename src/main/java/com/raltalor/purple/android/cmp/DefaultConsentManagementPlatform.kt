/*
 * Serves as the fallback consent platform, reducing consent to one boolean setting for tracking.
 * The init block seeds that setting with true when it is absent and subscribes to settings
 * changes. Every consent query reads the setting live, and changes to that key are pushed to
 * consentChanges() collectors. Consent screens finish at once, and granting is not supported.
 */
package com.raltalor.purple.android.cmp

import android.app.Activity
import android.app.Application
import androidx.annotation.IdRes
import androidx.annotation.Keep
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.consent.CMPContext as CmpContext
import com.raltalor.purple.android.consent.ConsentChange
import com.raltalor.purple.android.consent.ConsentInfo
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.consent.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import resources.StringRes

@Keep
class DefaultConsentManagementPlatform(cmpContext: CmpContext) : ConsentManagementPlatform(cmpContext),
  SettingsManager.SettingsChangeListener {

  private val application: Application by lazy { cmpContext.application }

  private val settingsManager: SettingsManager by lazy { cmpContext.settingsManager }

  private val trackingEnabledKey: String by lazy { application.getString(StringRes.stringFourteenth) }

  /**
   * With replay = 1, a collector that subscribes after a change still receives the latest change.
   */
  private val consentChangedFlow = MutableSharedFlow<ConsentChange>(replay = 1)

  /**
   * The default is written only when no value exists, so a stored false survives construction;
   * registering makes onSettingChanged receive later edits.
   */
  init {
    if (settingsManager.getValue(trackingEnabledKey) == null) {
      settingsManager.putBoolean(trackingEnabledKey, true)
    }
    settingsManager.registerChangeListener(this)
  }

  private fun isTrackingEnabled(): Boolean {
    // Falls back to true if the key is missing, which matches the seeded default.
    return settingsManager.getBoolean(trackingEnabledKey, true)
  }

  override fun consentChanges(): Flow<ConsentChange> = consentChangedFlow

  override fun getConsentInfo(vendorId: String): ConsentInfo {
    // The vendor gets only the global on/off flag and an empty map, whatever vendorId is.
    return ConsentInfo(vendorId, isTrackingEnabled(), emptyMap())
  }

  override fun getConsentStatus(vendorId: String): ConsentStatus {
    return if (isTrackingEnabled()) ConsentStatus.GRANTED else ConsentStatus.NOT_GRANTED
  }

  override suspend fun grantConsent(activity: Activity, vendorId: String, purposeIds: List<String>) =
    throw UnsupportedOperationException("This implementation cannot grant consents.")

  override fun onSettingChanged(key: String) {
    // Other keys are ignored; tryEmit is used because this callback cannot suspend.
    if (key == trackingEnabledKey) {
      consentChangedFlow.tryEmit(ConsentChange)
    }
  }

  /**
   * Emits Completed without showing a view, so PrivacyManagerFragment pops back right away.
   */
  override fun showConsentScreen(activity: Activity, @IdRes consentContainer: Int): Flow<ConsentScreenEvent> =
    flowOf(ConsentScreenEvent.Completed)

  override fun showPrivacySettings(activity: Activity, @IdRes consentContainer: Int): Flow<ConsentScreenEvent> =
    flowOf(ConsentScreenEvent.Completed)
}
