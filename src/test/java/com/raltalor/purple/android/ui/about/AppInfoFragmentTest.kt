/*
 * Opens the about screen through a deep link into the whole app and checks that its licence page
 * and info text are filled in.
 */
package com.raltalor.purple.android.ui.about

import android.webkit.WebView
import android.widget.TextView
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.waitUntil
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class AppInfoFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()
    }

    @Test
    fun theAboutScreenShowsTheAppsInformationAndTheLicences() {
        // The link alone leads to AppInfoFragment once the app has started.
        val activity = backend.launch("purple://app/info/open")
        waitUntil { activity.screen is AppInfoFragment }
        val view = activity.screen!!.requireView()

        // Robolectric's shadow keeps the last HTML passed to loadDataWithBaseURL.
        val licences = shadowOf(view.findViewById<WebView>(R.id.appInfoLicences)).lastLoadDataWithBaseURL.data
        // Passes the whole licence text as the failure message, so the missing name can be found.
        assertTrue(licences, listOf("OkHttp", "Gson", "Apache License, Version 2.0").all { it in licences })
        // The storage line shows up later than the rest, so the test waits for it before checking
        // the version line.
        waitUntil { "storage: internal" in view.findViewById<TextView>(R.id.appInfoText).text }
        assertTrue("Version 1.0 (1)" in view.findViewById<TextView>(R.id.appInfoText).text)
    }
}
