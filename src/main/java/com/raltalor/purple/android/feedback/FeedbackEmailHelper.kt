/*
 * Builds the support e-mail that tells who sends feedback from which app build and device.
 * sendFeedbackEmail wraps the text of feedbackText in a mailto intent and starts it from the given
 * activity. feedbackText reads the app's label, package name and version from the package manager,
 * the Android release and device model from Build, the id from deviceIdManager and extra lines
 * from the kiosk's metadata. The class keeps no state of its own, so both methods may be called in
 * any order and as often as needed.
 */
package com.raltalor.purple.android.feedback

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.raltalor.purple.android.R.string as SplashStrings
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.tracking.TrackingManager
import device.DeviceIdManager
import errors.ErrorReporter
import mu.KLogging
import presenter.PresenterManager

/**
 * Writes the feedback e-mail: an e-mail to the app's feedback address whose text carries what
 * support needs to know about the app and the device (app, version, Android version, device,
 * device id and the kiosk's metadata).
 */
class FeedbackEmailHelper(
    private val application: Application,
    private val appResourcesManager: AppResourcesManager,
    private val deviceIdManager: DeviceIdManager,
    private val kioskContext: KioskContext,
    private val presenterManager: PresenterManager,
    private val trackingManager: TrackingManager,
    private val errorReporter: ErrorReporter
) {

    companion object : KLogging()

    /**
     * Opens the e-mail app with the feedback e-mail from [activity]; false when there is none.
     */
    fun sendFeedbackEmail(activity: Activity): Boolean {
        /**
         * ACTION_SENDTO with a mailto: URI is offered only to apps that handle the mailto scheme.
         * The address and the subject come from string resources, and the body is the text of
         * feedbackText.
         */
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${application.getString(SplashStrings.feedbackMailAddress)}"))
            .putExtra(Intent.EXTRA_SUBJECT, application.getString(SplashStrings.feedbackMailSubject))
            .putExtra(Intent.EXTRA_TEXT, feedbackText())
        /**
         * startActivity throws ActivityNotFoundException when no installed app handles the intent.
         * The catch turns that into false, so the caller can react instead of crashing.
         */
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            logger.warn(e) { "No e-mail app for the feedback e-mail" }
            false
        }
    }

    /**
     * The app and device lines of the feedback e-mail.
     */
    fun feedbackText(): String {
        // Flags 0 ask only for the basic package info. If versionName is null, the string template
        // below writes "null".
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // The five fixed lines come first and are followed by one "key: value" line per kiosk
        // metadata entry. Null metadata adds no lines.
        val lines = listOf(
            "App: ${application.applicationInfo.loadLabel(application.packageManager)} (${application.packageName})",
            "Version: ${packageInfo.versionName}",
            "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}",
            "Device id: ${deviceIdManager.getDeviceId()}"
        ) + kioskContext.metadata.orEmpty().map { (key, value) -> "$key: $value" }
        // The prefix puts two empty lines and a "----" line before the first line. For example,
        // lines "App: X" and "Version: 2" become "\n\n----\nApp: X\nVersion: 2".
        return lines.joinToString(separator = "\n", prefix = "\n\n----\n")
    }
}
