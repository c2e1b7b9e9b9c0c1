/*
 * Logs warnings and exceptions, prefixed with a UTC timestamp to the minute, to the local logger.
 * When a Firebase app exists for the registered application and the Crashlytics component can be
 * found, it also sends them to Crashlytics. setApplication must be called first: until then, or
 * while the application is null, messages reach only the local logger. Both logging methods are
 * synchronized on the object.
 */
package com.raltalor.purple.android.app

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import mu.KLogging

object CrashReportManager : KLogging() {

    private var application: Application? = null

    @Synchronized
    fun logWarning(warning: String) {
        val message = "${createTimestamp()} $warning"
        logger.warn { message }
        if (isCrashlyticsEnabled(application)) {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }

    @Synchronized
    fun logException(warning: String, e: Throwable) {
        val message = "${createTimestamp()} $warning"
        logger.error(e) { message }
        if (isCrashlyticsEnabled(application)) {
            FirebaseCrashlytics.getInstance().apply {
                log(message)
                recordException(e)
            }
        }
    }

    fun setApplication(application: Application?) {
        this.application = application
    }

    private fun createTimestamp(): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date())
    }

    private fun isCrashlyticsEnabled(application: Application?): Boolean {
        val hasFirebaseApps = hasFirebaseApps(application)
        // The Crashlytics component is only looked up once a Firebase app exists
        return hasFirebaseApps && (FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java) != null)
    }

    private fun hasFirebaseApps(application: Application?): Boolean {
        // A null application yields false without calling FirebaseApp.
        return application?.let { FirebaseApp.getApps(it) }?.isNotEmpty() ?: false
    }
}
