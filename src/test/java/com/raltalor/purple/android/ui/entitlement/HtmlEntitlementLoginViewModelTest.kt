package com.raltalor.purple.android.ui.entitlement

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.google.gson.JsonParser
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.entitlement.EntitlementApi
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager
import com.raltalor.purple.android.entitlement.PurpleUserManager
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.edition.EditionJavaScriptInterface
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.PreferencesDataService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import settings.SettingsManager

/**
 * The login through the login page of the OAuth entitlement config, with the OAuth server on
 * loopback.
 */
@RunWith(RobolectricTestRunner::class)
class HtmlEntitlementLoginViewModelTest {

    private val application = RuntimeEnvironment.getApplication()
    private val oauthServer = MockWebServer().apply { start() }
    private val catalog = CatalogServerFixture(application)
    private val persistentData = PreferencesDataService(application.resources, application.getSharedPreferences("login", 0))
    private val metadataManager = object : MetadataManager {
        override fun addListener(listener: MetadataManager.MetadataListener) = Unit
    }
    private val configManager = AppConfigManager(application, SettingsManager(application, persistentData), metadataManager).apply {
        appConfig = AppConfig(
            ResourcesConfig(oauthServer.url("/resources.zip").toString(), 0),
            AuthMode.OAuth("purple-app", oauthServer.url("/oauth/token").toString(),
                oauthServer.url("/oauth/authorize?client_id=purple-app").toString(), null),
            SharingConfig("http://localhost/app", "http://localhost/content/{contentId}")
        )
    }
    private val environmentManager = EnvironmentManager(application, configManager)
    private val actionUrlManager = TestActionUrlManager()
    private val entitlementManager = PurpleEntitlementManager(
        environmentManager,
        persistentData,
        object : TrackingManager by unsupported() {
            override fun setUserAttribute(key: String, value: Boolean) = Unit
        },
        PurpleUserManager(persistentData),
        metadataManager,
        actionUrlManager,
        { unsupported() },
        catalog.repository,
        Retrofit.Builder().baseUrl(oauthServer.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(EntitlementApi::class.java)
    )
    private val viewModel = HtmlEntitlementLoginViewModel(environmentManager, unsupported(), entitlementManager)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After
    fun close() {
        oauthServer.shutdown()
        catalog.close()
    }

    /** Starts the login and returns the login page it shows. */
    private fun loginPage(): Uri {
        viewModel.login(activity)
        return Uri.parse((viewModel.state.value as HtmlEntitlementLoginViewModel.State.LoginPage).url)
    }

    /** The login page sends the user back into the app with [code]; waits (10 s at most) for the login's end. */
    private fun redirect(page: Uri, code: String): HtmlEntitlementLoginViewModel.State {
        val redirect = "${page.getQueryParameter("redirect_uri")}?code=$code&state=${Uri.encode(page.getQueryParameter("state"))}"
        assertTrue(runBlocking { actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(redirect))) })
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value is HtmlEntitlementLoginViewModel.State.LoginPage && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.state.value
    }

    @Test
    fun loginThroughTheLoginPageLeavesTheUserLoggedIn() {
        oauthServer.enqueue(MockResponse().setBody(
            """{"access_token":"oauth-access","refresh_token":"oauth-refresh","token_type":"Bearer","roles":["subscriber"]}"""
        ))

        val page = loginPage()
        assertEquals("/oauth/authorize", page.path)
        assertEquals("S256", page.getQueryParameter("code_challenge_method"))

        assertEquals(HtmlEntitlementLoginViewModel.State.LoggedIn, redirect(page, "code-7"))
        assertTrue(oauthServer.takeRequest().body.readUtf8().contains("code=code-7"))
        assertTrue(entitlementManager.isLoggedIn())
        assertEquals("oauth-access", entitlementManager.getAccessToken())
        // the pages learn of it through the edition bridge
        val webView = WebView(application)
        val edition = EditionJavaScriptInterface(webView, DefaultDispatcherProvider(), entitlementManager)
        edition.getEntitlement("who")
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("${BaseJavaScriptInterface.CALLBACK_FUNCTION}(\"who\""))
        val entitlement = JsonParser.parseString("[" + script.substringAfter("(").removeSuffix(")") + "]").asJsonArray[2].asJsonObject
        assertTrue(entitlement["loggedIn"].asBoolean)
        assertEquals("subscriber", entitlement["roles"].asJsonArray.single().asString)
        edition.cancel()
    }

    @Test
    fun refusedLoginShowsTheErrorAndLeavesTheUserLoggedOut() {
        oauthServer.enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"invalid_grant"}"""))

        val state = redirect(loginPage(), "stale-code")

        assertEquals(HtmlEntitlementLoginViewModel.State.Failed(EntitlementError.Code.UNKNOWN), state)
        assertFalse(entitlementManager.isLoggedIn())
        // a new try shows the login page again
        assertTrue(loginPage().getQueryParameter("state") != null)
    }
}
