package com.raltalor.purple.android.cmp

import android.app.Application
import android.content.pm.PackageManager
import mu.KLogging
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.consent.CMPContext as CmpContext
import com.raltalor.purple.android.consent.ConsentManagementPlatform

/**
 * Factory for instantiating a consent management platform.
 *
 * The app Bundle may contain a meta-data key com.raltalor.purple.android.consent.ConsentManagementPlatform with the
 * full qualified class name of an implementation of [ConsentManagementPlatform]. This class must provide a constructor
 * taking one parameter of type [CmpContext].
 * If this is not available or no class could be found with the given name, the
 * default class [DefaultConsentManagementPlatform] will be returned.
 * If there is an error creating the platform instance, the default class is returned as well.
 */
class ConsentManagementPlatformFactory(
  private val application: Application,
  private val settingsManager: SettingsManager,
  private val dynamicConfigManager: DynamicConfigManager,
  private val configurationManager: ConfigurationManager
) {

  companion object : KLogging()

  /**
   * The full qualified class name given by the configuration of the current build, if set
   */
  private val consentManagementPlatformClassName: String? by lazy {
    /**
     * Resolved once on first use; later changes to the manifest meta-data are not seen by this
     * instance.
     */
    @Suppress("DEPRECATION")
    val appInfo = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
    /**
     * metaData is null when the manifest has no meta-data at all; the resulting exception is
     * caught in createConsentManagementPlatform and the default is returned.
     */
    appInfo.metaData.getString("com.raltalor.purple.android.consent.ConsentManagementPlatform")
  }

  /**
   * [CmpContext] instance to pass to [ConsentManagementPlatform]
   */
  private val cmpContext: CmpContext by lazy {
    CmpContext(application, settingsManager, dynamicConfigManager, configurationManager)
  }

  /**
   * Stays false whenever the default is returned, including after a failed custom attempt.
   */
  private var usingCustomPlatform = false

  /**
   * Flag indicating whether the CMP created by this instance was specified by the app configuration or is the default
   * implementation of the platform.
   * @see createConsentManagementPlatform
   */
  fun isUsingCustomPlatform(): Boolean = usingCustomPlatform

  /**
   * Instantiates a consent management platform.
   *
   * @see isUsingCustomPlatform
   * @return Consent management platform
   */
  fun createConsentManagementPlatform(): ConsentManagementPlatform {
    return try {
      val className = consentManagementPlatformClassName
      // A missing, empty or whitespace-only name skips reflection entirely.
      if (className.isNullOrBlank()) {
        DefaultConsentManagementPlatform(cmpContext)
      } else {
        // asSubclass throws ClassCastException when the named class does not extend
        // ConsentManagementPlatform, which sends it to the fallback below.
        val clazz = application.classLoader.loadClass(className)
          .asSubclass(ConsentManagementPlatform::class.java)
        // The implementation needs a public constructor taking exactly one CmpContext; otherwise
        // NoSuchMethodException leads to the fallback.
        val constructor = clazz.getConstructor(CmpContext::class.java)
        val platform = constructor.newInstance(cmpContext)
        // only flagged once the custom implementation could be instantiated
        usingCustomPlatform = true
        platform
      }
    } catch (e: Exception) {
      CrashReportManager.logException("Could not create consent management platform: ${e.message}", e)
      // Each call builds a new default instance sharing the same lazily created cmpContext.
      DefaultConsentManagementPlatform(cmpContext)
    }
  }
}
