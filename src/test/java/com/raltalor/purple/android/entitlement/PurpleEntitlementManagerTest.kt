/*
 * Tests PurpleEntitlementManager against a real HttpServer on the loopback address, which answers
 * both the GraphQL backend and the OAuth token endpoint. Property initializers run in declaration
 * order. The server is therefore started before its port goes into the Apollo and Retrofit base
 * URLs, and the manager is built last, in init, from the repository and API made above it. The
 * GraphQL handler records each operation with its variables and replies with whatever the test put
 * in graphqlAnswers. Each test sets the answers, calls the manager, then checks the recorded
 * requests, the stored tokens and loginStateFlowPublic.
 */
package com.raltalor.purple.android.entitlement

import account.AccountService
import android.app.Application
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.room.Room
import com.apollographql.apollo3.ApolloClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.TrackingManager
import com.sun.net.httpserver.HttpServer
import environment.EnvironmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class PurpleEntitlementManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * GraphQL answers of the loopback backend by operation name (or "name:accessToken" for the
     * answer to one token), and the variables it was sent.
     */
    private val graphqlAnswers = mutableMapOf<String, String>()
    /**
     * Appended in arrival order, so tests can filter by operation name and check the order of
     * calls, such as verifying access-1 before access-2.
     */
    private val graphqlRequests = mutableListOf<Pair<String, JsonObject>>()

    /** Form fields the loopback token endpoint was sent. */
    private val tokenRequests = mutableListOf<Map<String, String>>()

    /**
     * Port 0 binds any free loopback port and backlog 0 leaves the queue length to the system;
     * apply calls start() during construction, so the server is already listening when baseUrl
     * reads its address.
     */
    private val backend = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/graphql") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            val operation = request["operationName"].asString
            val variables = request["variables"].asJsonObject
            graphqlRequests += operation to variables
            // A token-specific answer wins over the operation's general one. Verifying with
            // access-1 looks up "CurrentUser:access-1" first, while access-2, which has no such
            // key, falls back to "CurrentUser". A request without an accessToken variable, such as
            // Login, looks up "Login:null" and then "Login". getValue throws when neither key was
            // set.
            val answer = graphqlAnswers["$operation:${variables["accessToken"]?.asString}"] ?: graphqlAnswers.getValue(operation)
            // Wrapping the stored fragment in a data object turns it into a full GraphQL response,
            // so an answer holds only the operation's fields.
            val body = """{"data": $answer}""".toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/oauth/token") { exchange ->
            tokenRequests += exchange.requestBody.reader().readText().split("&").associate { pair ->
                pair.substringBefore("=") to URLDecoder.decode(pair.substringAfter("="), "UTF-8")
            }
            // Every token request gets the same tokens and the subscriber role, which the OAuth
            // test expects to find stored.
            val body = """{"access_token": "oauth-access", "refresh_token": "oauth-refresh",
                "token_type": "Bearer", "roles": ["subscriber"]}""".toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /**
     * hostString and port come from the bound socket, so this holds the port the system chose
     * rather than 0.
     */
    private val baseUrl = "http://${backend.address.hostString}:${backend.address.port}"

    /**
     * One preferences store is shared by the settings, the user manager and the entitlement
     * manager.
     */
    private val persistentData =
        PreferencesDataService(application.resources, application.getSharedPreferences("entitlement", 0))

    private val metadataManager = object : MetadataManager {
        override fun addListener(listener: MetadataManager.MetadataListener) = Unit
    }

    private val configManager =
        AppConfigManager(application, SettingsManager(application, persistentData), metadataManager)

    private val actionUrlManager = TestActionUrlManager()

    /**
     * Counts calls to the kiosk store's resetLocalData, which logout is expected to make exactly
     * once.
     */
    private var kioskResets = 0

    /**
     * In memory, so each test instance starts empty; main-thread queries are allowed because the
     * tests call the manager through runBlocking on the test thread.
     */
    private val database =
        Room.inMemoryDatabaseBuilder(application, CatalogDatabase::class.java).allowMainThreadQueries().build()

    private val apolloClient = ApolloClient.Builder().serverUrl("$baseUrl/graphql").build()

    /**
     * Assigned in init, after the query provider and repository exist. Both reach the manager only
     * through a lambda or lazy, which breaks the cycle of the manager needing the repository and
     * the repository needing the manager.
     */
    private lateinit var manager: PurpleEntitlementManager

    private val queryProvider = DefaultQueryProvider(
        appId = "purple-app",
        appVersion = "1.0",
        apiKey = "key",
        preview = false,
        deviceIdManager = object : device.DeviceIdManager {
            override fun getDeviceId() = "device-1"
        },
        deviceModel = "Robolectric",
        deviceOs = "15",
        smallestScreenWidthDp = 400,
        entitlementManagerProvider = { manager },
        subscriptionCodesManagerProvider = {
            object : SubscriptionCodesManager by unsupported() {
                override fun getSubscriptionCodes() = emptyList<com.raltalor.purple.android.kiosk.purchases.SubscriptionCode>()
            }
        },
        accountServiceProvider = {
            object : AccountService by unsupported() {
                override fun getSession() = null
            }
        },
    )

    private val repository = GraphQLCatalogRepository(
        apolloClient,
        apolloClient,
        queryProvider,
        database,
        lazy { manager },
        lazy { unsupported() },
        CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    )

    private val entitlementApi = Retrofit.Builder()
        .baseUrl("$baseUrl/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(EntitlementApi::class.java)

    /**
     * Runs after the property initializers declared above it, so the repository and entitlementApi
     * already exist when the manager is constructed.
     */
    init {
        manager = PurpleEntitlementManager(
            EnvironmentManager(application, configManager),
            persistentData,
            object : TrackingManager by unsupported() {
                override fun setUserAttribute(key: String, value: Boolean) = Unit
            },
            PurpleUserManager(persistentData),
            metadataManager,
            actionUrlManager,
            {
                object : KioskStore by unsupported() {
                    override suspend fun resetLocalData() {
                        kioskResets++
                    }
                }
            },
            repository,
            entitlementApi
        )
    }

    @After
    fun stopBackend() {
        // Stops without waiting for open exchanges, then closes the in-memory database.
        backend.stop(0)
        database.close()
    }

    /**
     * Builds the EntitlementUserData fragment, with roles as raw JSON. A null refreshToken becomes
     * the JSON literal null, because the let yields null and the template prints "null", as in
     * userData("access-2", null, ...).
     */
    private fun userData(accessToken: String, refreshToken: String?, roles: String) =
        """{"__typename": "EntitlementUserData", "accessToken": "$accessToken",
            "refreshToken": ${refreshToken?.let { "\"$it\"" }}, "roles": $roles}"""

    private fun entitlementError(code: String) =
        """{"__typename": "EntitlementError", "code": "$code", "message": "refused"}"""

    /**
     * Answers the Login operation with access-1, refresh-1 and the reader role, then logs in as
     * anna, blocking until the manager has the result.
     */
    private fun logIn() = runBlocking {
        graphqlAnswers["Login"] = """{"login": ${userData("access-1", "refresh-1", """["reader"]""")}}"""
        manager.loginWithUsernameAndPassword("anna", "secret")
    }

    @Test
    fun loginStoresTheTokensAndMovesToLoggedIn() {
        // A new manager over empty preferences starts logged out.
        assertEquals(LoginState.LOGGED_OUT, manager.loginStateFlowPublic.value)

        logIn()

        // single() also proves that login sent exactly one GraphQL request.
        assertEquals("Login" to "anna", graphqlRequests.single().let { it.first to it.second["username"].asString })
        assertEquals("access-1", manager.getAccessToken())
        assertEquals("refresh-1", manager.getRefreshToken())
        assertEquals("anna", manager.getLoginName())
        assertEquals(listOf("reader"), manager.getUserRoles())
        assertEquals(LoginState.LOGGED_IN, manager.loginStateFlowPublic.value)
        assertTrue(manager.isLoggedIn())
        // a second login while logged in is refused
        val error = assertThrows(EntitlementError::class.java) { logIn() }
        assertEquals(EntitlementError.Code.ALREADY_LOGGED_IN, error.code)
    }

    @Test
    fun forbiddenAnswerGivesInvalidCredentials() {
        logIn()
        // Every token verification and every refresh is refused here, so the manager is left with
        // no token that passes.
        graphqlAnswers["CurrentUser"] = """{"verifyToken": ${entitlementError("INVALID_CREDENTIALS")}}"""
        graphqlAnswers["RefreshAccessToken"] =
            """{"refreshAccessToken": ${entitlementError("INVALID_REFRESH_TOKEN")}}"""

        val error = assertThrows(EntitlementError::class.java) { runBlocking { manager.verifyLogin() } }

        assertTrue(error.isForbidden)
        // the rejected token was refreshed once, with the stored refresh token
        val refreshes = graphqlRequests.filter { it.first == "RefreshAccessToken" }
        assertEquals(listOf("refresh-1"), refreshes.map { it.second["refreshToken"].asString })
        // Refused credentials leave a state distinct from LOGGED_OUT, yet isLoggedIn reports false
        // for it.
        assertEquals(LoginState.LOGGED_IN_INVALID_CREDENTIALS, manager.loginStateFlowPublic.value)
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun rejectedTokenIsRefreshedAndVerifiedOnceMore() {
        logIn()
        // Only access-1 is refused; once the refresh hands out access-2, its verification falls
        // back to the general CurrentUser answer and succeeds.
        graphqlAnswers["CurrentUser:access-1"] = """{"verifyToken": ${entitlementError("INVALID_CREDENTIALS")}}"""
        graphqlAnswers["RefreshAccessToken"] =
            """{"refreshAccessToken": ${userData("access-2", "refresh-2", """["reader"]""")}}"""
        // This answer carries no refresh token and two roles: the stored refresh-2 survives it,
        // while the roles are replaced by reader and editor.
        graphqlAnswers["CurrentUser"] = """{"verifyToken": ${userData("access-2", null, """["reader", "editor"]""")}}"""

        val result = runBlocking { manager.verifyLogin() }

        val verified = graphqlRequests.filter { it.first == "CurrentUser" }.map { it.second["accessToken"].asString }
        // Exactly two verifications, first the rejected token and then the refreshed one, so the
        // manager retried once after refreshing.
        assertEquals(listOf("access-1", "access-2"), verified)
        assertEquals("access-2", result.accessToken)
        assertEquals("refresh-2", manager.getRefreshToken())
        assertEquals(listOf("reader", "editor"), manager.getUserRoles())
        assertEquals(LoginState.LOGGED_IN, manager.loginStateFlowPublic.value)
    }

    /**
     * The timeout makes the test fail instead of hang if a rejected refreshed token started
     * another refresh round.
     */
    @Test(timeout = 30_000)
    fun aTokenRejectedAgainAfterItsRefreshGivesInvalidCredentials() {
        logIn()
        // The general answer refuses every token, including access-2 from the refresh.
        graphqlAnswers["CurrentUser"] = """{"verifyToken": ${entitlementError("INVALID_CREDENTIALS")}}"""
        graphqlAnswers["RefreshAccessToken"] =
            """{"refreshAccessToken": ${userData("access-2", "refresh-2", """["reader"]""")}}"""

        val error = assertThrows(EntitlementError::class.java) { runBlocking { manager.verifyLogin() } }

        assertTrue(error.isForbidden)
        // The refreshed token is verified once and its refusal ends the attempt, leaving two
        // verifications in all.
        assertEquals(listOf("access-1", "access-2"), graphqlRequests.filter { it.first == "CurrentUser" }.map { it.second["accessToken"].asString })
        assertEquals(LoginState.LOGGED_IN_INVALID_CREDENTIALS, manager.loginStateFlowPublic.value)
    }

    @Test
    fun logoutClearsTheLogin() {
        logIn()
        // The logout request goes out as the CreateSession operation, whose answer here is a
        // logout field set to true.
        graphqlAnswers["CreateSession"] = """{"logout": true}"""
        // logout takes an activity, so Robolectric builds a real ComponentActivity and brings it
        // up through setup().
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        runBlocking { manager.logout(activity) }

        val logout = graphqlRequests.last { it.first == "CreateSession" }.second
        // The logout request carries both stored tokens, so they were read before the manager
        // cleared them.
        assertEquals("access-1" to "refresh-1", logout["accessToken"].asString to logout["refreshToken"].asString)
        assertNull(manager.getAccessToken())
        assertNull(manager.getRefreshToken())
        assertNull(manager.getLoginName())
        assertEquals(emptyList<String>(), manager.getUserRoles())
        // Logout resets the kiosk's local data exactly once.
        assertEquals(1, kioskResets)
        assertEquals(LoginState.LOGGED_OUT, manager.loginStateFlowPublic.value)
    }

    /**
     * Switches the app config to OAuth with the loopback token endpoint; the authorize URL is
     * never fetched, because Robolectric only records the browser intent.
     */
    private fun configureOAuth() {
        configManager.appConfig = AppConfig(
            ResourcesConfig("$baseUrl/resources/app-resources.zip", 0),
            AuthMode.OAuth("purple-app", "$baseUrl/oauth/token", "$baseUrl/oauth/authorize?client_id=purple-app", null),
            SharingConfig("$baseUrl/app", "$baseUrl/content/{contentId}")
        )
    }

    /** Starts the OAuth login; returns it and the authorization URL it opened in the browser. */
    private fun startOAuthLogin(activity: ComponentActivity) =
        CoroutineScope(Dispatchers.Unconfined).async { manager.loginWithOAuth(activity) } to
            shadowOf(activity).nextStartedActivity.data!!

    @Test
    fun oauthRedirectWithAnotherStateIsRefused() {
        configureOAuth()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The unconfined async runs loginWithOAuth on this thread until it suspends for the
        // redirect, so the browser intent already exists when startOAuthLogin reads it.
        val (login, authorizationUrl) = startOAuthLogin(activity)
        // This is the state the manager generated; the redirect below appends x to it so that it
        // no longer matches.
        val state = authorizationUrl.getQueryParameter("state")!!

        val handled = runBlocking {
            actionUrlManager.handleActionUrl(
                ActionUrl(Uri.parse("purple://entitlement/oauth/perform?code=stolen&state=${state}x"))
            )
        }

        // A redirect with a wrong state is not handled, exchanges no code and leaves the login
        // waiting.
        assertFalse(handled)
        assertTrue(login.isActive)
        assertTrue(tokenRequests.isEmpty())
        assertEquals(LoginState.LOGGING_IN, manager.loginStateFlowPublic.value)
        // cancelling the flow unregisters its handler and restores the state
        login.cancel()
        assertTrue(actionUrlManager.handlers.isEmpty())
        assertEquals(LoginState.LOGGED_OUT, manager.loginStateFlowPublic.value)
    }

    @Test
    fun oauthLoginExchangesTheCodeWithThePkceVerifier() {
        configureOAuth()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val (login, authorizationUrl) = startOAuthLogin(activity)
        // The authorization URL asks for an authorization code with an S256 PKCE challenge and the
        // app's own redirect scheme.
        assertEquals("code", authorizationUrl.getQueryParameter("response_type"))
        assertEquals("S256", authorizationUrl.getQueryParameter("code_challenge_method"))
        val redirectUri = authorizationUrl.getQueryParameter("redirect_uri")!!
        assertEquals("purple://entitlement/oauth/perform", redirectUri)

        val handled = runBlocking {
            // The state is encoded so it survives the trip through the query string unchanged.
            actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(
                "$redirectUri?code=code-7&state=" + Uri.encode(authorizationUrl.getQueryParameter("state"))
            )))
        }
        // Waits for the login to finish the token exchange before its results are checked.
        runBlocking { login.await() }

        assertTrue(handled)
        val token = tokenRequests.single()
        // The verifier is random, so it is removed before the other form fields are compared
        // exactly, and it is checked on its own below.
        assertEquals(
            mapOf("client_id" to "purple-app", "grant_type" to "authorization_code", "code" to "code-7",
                "redirect_uri" to redirectUri),
            token - "code_verifier"
        )
        // S256 check: the challenge in the authorization URL must equal the SHA-256 digest of the
        // verifier sent to the token endpoint, Base64url-encoded without padding.
        val verifierDigest = MessageDigest.getInstance("SHA-256").digest(token.getValue("code_verifier").toByteArray())
        assertEquals(
            Base64.getUrlEncoder().withoutPadding().encodeToString(verifierDigest),
            authorizationUrl.getQueryParameter("code_challenge")
        )
        assertEquals("oauth-access", manager.getAccessToken())
        assertEquals("oauth-refresh", manager.getRefreshToken())
        // The roles match those in the token response.
        assertEquals(listOf("subscriber"), manager.getUserRoles())
        assertEquals(LoginState.LOGGED_IN, manager.loginStateFlowPublic.value)
        // A successful login also unregisters the redirect handler.
        assertTrue(actionUrlManager.handlers.isEmpty())
    }
}
