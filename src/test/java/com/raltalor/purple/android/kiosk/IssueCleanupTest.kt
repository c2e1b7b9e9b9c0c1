/*
 * Runs the whole app against an AppBackend whose routes answer catalog and content requests. The
 * test downloads three free issues, sets a time-based cleanup on the settings screen and sends the
 * app to the background. It then waits until the downloaded ids shrink to the two issues young
 * enough to keep.
 */
package com.raltalor.purple.android.kiosk

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.catalog.graphql.issueDetails
import com.raltalor.purple.android.catalog.graphql.issueDetailsAnswer
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.catalog
import com.raltalor.purple.android.testing.onePagePackageAnswer
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.testing.webView
import com.raltalor.purple.android.ui.settings.SettingsFragment
import com.raltalor.purple.android.ui.web.WebFragment
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The issue cleanup in the whole app: once the user has chosen how long issues are kept, going to
 * the background removes the downloaded issues the choice does not keep.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class IssueCleanupTest {

    /**
     * A class rule, so one backend serves the whole test class; JvmStatic exposes it as the static
     * field JUnit looks for.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()
    }

    @Test
    fun goingToTheBackgroundRemovesTheIssuesPublishedBeforeTheDaysKept() {
        // Publication dates 4, 11 and 43 days back from now, cut to whole seconds and written as
        // ISO-8601 instants.
        val published = mapOf("i4" to 4L, "i11" to 11L, "i43" to 43L)
            .mapValues { Instant.now().minus(it.value, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString() }
        // Issue detail queries get the details of just the ids quoted in the request body, package
        // downloads get a one-page package, and every other request gets null from this route.
        backend.routes = { request ->
            val body = request.body.clone().readUtf8()
            when {
                "\"operationName\":\"LocalIssueDetails\"" in body -> MockResponse().setBody(issueDetailsAnswer(
                    *published.filterKeys { "\"$it\"" in body }.map { (id, date) ->
                        issueDetails(id, date, access = "FREE", resourceUrl = "http://localhost:8080/content/$id/1/package.zip")
                    }.toTypedArray()
                ))
                request.requestLine.startsWith("GET http://localhost:8080/content/") -> onePagePackageAnswer()
                else -> null
            }
        }
        val app = backend.start()
        val activity = app.get()
        waitUntil { activity.screen is WebFragment }
        val home = activity.screen!!.webView()
        home.catalog().startDownloads("1", """{"issueIds":["i4","i11","i43"]}""")
        val contents = activity.issueContentManager
        waitUntil { runBlocking { contents.getDownloadedIssueIds() }.toSet() == published.keys }

        // handleActionUrl suspends, so it is launched in the activity's scope to open the settings
        // screen.
        activity.lifecycleScope.launch { activity.actionUrlManager.handleActionUrl(ActionUrl(Uri.parse("purple://app/settings/open"))) }
        waitUntil { activity.screen is SettingsFragment }
        val settings = activity.screen as SettingsFragment
        // Setting the values through the preferences stores the choice as the user would make it:
        // keep issues by time, for 14 days.
        settings.findPreference<ListPreference>("issue_cleanup_mode")!!.value = "time"
        settings.findPreference<ListPreference>("issue_cleanup_keep_time")!!.value = "14"
        // Pausing and stopping the activity puts the app in the background, which starts the
        // cleanup.
        app.pause().stop()

        // With 14 days kept, i43 is removed while i4 and i11 stay.
        waitUntil { runBlocking { contents.getDownloadedIssueIds() }.toSet() == setOf("i4", "i11") }
    }
}
