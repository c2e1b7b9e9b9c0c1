package com.raltalor.purple.android.ui.about

import android.webkit.WebView
import android.widget.TextView
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.testing.ComponentTestActivity
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.BaseFragmentInjector
import de.psdev.licensesdialog.model.Notice
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppInfoFragmentTest {

    private val application = RuntimeEnvironment.getApplication()

    /** The kiosk's notices from res/raw/notices.xml, as PurpleKioskContext reads them. */
    private val kioskContext = object : KioskContext(application) {
        override suspend fun reload() = Unit
        override val notices: List<Notice> by lazy { loadNoticesFromResource(application.resources, R.raw.notices) }
        override val metadata = mapOf("storage" to "internal")
    }

    @Test
    fun theAboutScreenShowsTheAppsInformationAndTheLicences() {
        val fragment = AppInfoFragment()
        ComponentTestActivity.show(object : AppComponent by unsupported() {
            override fun inject(appInfoFragment: AppInfoFragment) {
                BaseFragmentInjector.injectTrackingManager(appInfoFragment, unsupported<TrackingManager>())
                AppInfoFragmentInjector.injectKioskContext(appInfoFragment, kioskContext)
                AppInfoFragmentInjector.injectPresenterRegistry(appInfoFragment, unsupported())
                AppInfoFragmentInjector.injectAppMenuManager(appInfoFragment, unsupported())
            }
        }, fragment)
        val view = fragment.requireView()

        val licences = shadowOf(view.findViewById<WebView>(R.id.appInfoLicences)).lastLoadDataWithBaseURL.data
        assertTrue(licences, listOf("OkHttp", "Gson", "Apache License, Version 2.0").all { it in licences })
        ComponentTestActivity.waitUntil { "storage: internal" in view.findViewById<TextView>(R.id.appInfoText).text }
    }
}
