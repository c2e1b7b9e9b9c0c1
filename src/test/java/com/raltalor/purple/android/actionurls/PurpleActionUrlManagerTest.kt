/*
 * Runs a legacy settings link through the app's action URL manager with a real mapper: the link is
 * mapped to an app URL and handed to the registered handlers whose patterns match, newest first,
 * until one accepts it.
 */
package com.raltalor.purple.android.actionurls

import android.app.Application
import android.net.Uri
import app.deeplink.DeepLinkPatterns
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import errors.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
class PurpleActionUrlManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * getFile answers null for every name, so no mapping file from the app's resources takes part.
     */
    private val resources = object : AppResourcesManager by unsupported() {
        override fun getFile(name: String) = null
    }

    private val manager = PurpleActionUrlManager(
        application,
        ActionUrlMapper(resources, unsupported<ErrorReporter>(), DefaultDispatcherProvider()),
        CoroutineScope(SupervisorJob())
    )

    /**
     * Records each URL it is given and answers handles, so a test can see who was asked and
     * decline on purpose.
     */
    private class Handler(pattern: Pattern, private val handles: Boolean = true) : ActionUrlHandler {
        val received = mutableListOf<ActionUrl>()
        override val supportedActionUrls = MutableStateFlow(listOf(pattern))
        override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
            received += actionUrl
            return handles
        }
    }

    @Test
    fun legacyLinkIsMappedAndReachesTheHandlerWhosePatternMatches() {
        val issue = Handler(DeepLinkPatterns.issueOpenPattern)
        val declining = Handler(DeepLinkPatterns.settingsOpenPattern, handles = false)
        val settings = Handler(DeepLinkPatterns.settingsOpenPattern)
        // Registered as settings, then declining, then issue: declining is asked before settings
        // and passes the link on, and issue's pattern does not match.
        listOf(settings, declining, issue).forEach(manager::addActionUrlHandler)
        val legacy = ActionUrl(Uri.parse("pkapp://action/openSettings"))

        assertTrue(runBlocking { manager.handleActionUrl(legacy) })

        assertEquals(emptyList<ActionUrl>(), issue.received)
        assertEquals(1, declining.received.size)
        assertEquals(Uri.parse("purple://app/settings/open"), settings.received.single().actionUri)
        // The mapped URL reaches the handler while originalUrl keeps the legacy link.
        assertEquals(legacy, settings.received.single().originalUrl)

        manager.removeActionUrlHandler(settings)
        // Only declining still matches and it answers false, so the manager reports the link
        // unhandled.
        assertFalse(runBlocking { manager.handleActionUrl(legacy) })
    }
}
