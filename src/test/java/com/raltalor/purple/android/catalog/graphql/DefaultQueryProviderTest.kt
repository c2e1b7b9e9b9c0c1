package com.raltalor.purple.android.catalog.graphql

import account.AccountService
import account.AccountSession
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltalor.purple.android.catalog.ResolvePathQuery
import com.raltalor.purple.android.catalog.type.ContentType
import com.raltalor.purple.android.catalog.type.EntitlementErrorCode
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCode
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.testing.unsupported
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Locale

class DefaultQueryProviderTest {

    private var accessToken: String? = "entitlement-token"
    private var session: AccountSession? = AccountSession("account-token")

    private val provider = DefaultQueryProvider(
        appId = "com.example.reader",
        appVersion = "5.1.0",
        apiKey = "key-1",
        preview = false,
        deviceIdManager = object : device.DeviceIdManager {
            override fun getDeviceId() = "device-7"
        },
        deviceModel = "Pixel",
        deviceOs = "14",
        smallestScreenWidthDp = 411,
        entitlementManagerProvider = {
            object : EntitlementManager by unsupported() {
                override fun getAccessToken() = accessToken
            }
        },
        subscriptionCodesManagerProvider = {
            object : SubscriptionCodesManager {
                override fun getSubscriptionCodes() = listOf(SubscriptionCode("CODE-A"))
            }
        },
        accountServiceProvider = {
            object : AccountService {
                override fun getSession() = session
            }
        },
    )

    private fun variables(operation: Operation<*>): JsonObject {
        val buffer = Buffer()
        BufferedSinkJsonWriter(buffer).use { operation.composeJsonRequest(it) }
        val request = JsonParser.parseString(buffer.readUtf8()).asJsonObject
        assertEquals(operation.document(), request["query"].asString)
        return request["variables"].asJsonObject
    }

    @Test
    fun statusQuerySendsAppAndDeviceAndReadsTheAvailableConfig() {
        val query = provider.getConfiguration()

        val variables = variables(query)
        assertEquals(setOf("appInfo", "deviceInfo"), variables.keySet())
        assertEquals(
            JsonParser.parseString("""{"apiKey":"key-1","appId":"com.example.reader","appVersion":"5.1.0","preview":false}"""),
            variables["appInfo"],
        )
        assertEquals(
            JsonParser.parseString(
                """{"deviceId":"device-7","deviceModel":"Pixel","deviceOs":"14","locale":"${Locale.getDefault()}","platform":"ANDROID","smallestScreenWidthDp":411}""",
            ),
            variables["deviceInfo"],
        )

        val data = query.parseJsonResponse(
            """{"data":{"appStatus":{"__typename":"AppAvailable","config":{
               "dynamicResources":{"lastModified":1700000000000,"url":"https://cdn.test/res.zip"},
               "entitlementConfig":{"__typename":"OAuthConfig","clientId":"app","tokenUrl":"https://id.test/token",
                 "loginUrl":"https://id.test/login","logoutUrl":null},
               "sharingConfig":{"appUrlTemplate":"https://r.test/app","contentUrlTemplate":"https://r.test/{id}"}}}}}""",
        ).dataAssertNoErrors
        val config = data.appStatus.onAppAvailable!!.config
        assertEquals(1_700_000_000_000L, config.dynamicResources.lastModified)
        assertEquals("https://id.test/token", config.entitlementConfig!!.onOAuthConfig!!.tokenUrl)
        assertNull(config.entitlementConfig!!.onEntitlementConfig)
        assertNull(data.appStatus.onAppUpdateRequired)

        val update = query.parseJsonResponse(
            """{"data":{"appStatus":{"__typename":"AppUpdateRequired","updateUrl":"market://details"}}}""",
        ).dataAssertNoErrors.appStatus
        assertEquals("market://details", update.onAppUpdateRequired!!.updateUrl)
        assertNull(update.onAppAvailable)
    }

    @Test
    fun contentsQuerySendsCurrentTokensAndOnlyTheGivenArguments() {
        val query = provider.queryContents(
            filter = null, sort = null, first = 20, after = null,
            includeBundledContent = null, includeResources = true, includeBlocks = null, includeHtml = null,
            includeSeoMetadata = true, propertyFilter = null,
        )

        val variables = variables(query)
        assertEquals(
            setOf("appInfo", "deviceInfo", "authorization", "first", "includeResources", "includeContentSeoMetadata"),
            variables.keySet(),
        )
        assertEquals(
            JsonParser.parseString("""{"accessToken":"entitlement-token","accountAccessToken":"account-token","subscriptionCodes":["CODE-A"]}"""),
            variables["authorization"],
        )
        assertEquals(20, variables["first"].asInt)

        val data = query.parseJsonResponse(
            """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
               "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":"c9"},"totalCount":0,"edges":[]}}}}""",
        ).dataAssertNoErrors
        val page = data.catalog.contentsConnection.contentsConnectionFields
        assertEquals("c9", page.pageInfo.pageInfoFields.endCursor)
        assertEquals(0, page.totalCount)
    }

    @Test
    fun signedOutUserSendsNoTokensAndCannotAssignPurchases() {
        accessToken = null
        session = null

        val authorization = variables(provider.getAppSettings())["authorization"].asJsonObject
        assertEquals(setOf("subscriptionCodes"), authorization.keySet())
        assertThrows(IllegalStateException::class.java) { provider.queryAssignments(null) }
    }

    @Test
    fun loginLeavesOutAMissingPasswordAndReadsBothResultKinds() {
        val mutation = provider.login("ann", null)
        assertFalse(variables(mutation).has("password"))

        val user = mutation.parseJsonResponse(
            """{"data":{"login":{"__typename":"EntitlementUserData","accessToken":"a1","refreshToken":null,"roles":["reader"]}}}""",
        ).dataAssertNoErrors.login.entitlementFields
        assertEquals(listOf("reader"), user.onEntitlementUserData!!.roles)
        assertNull(user.onEntitlementError)

        val error = mutation.parseJsonResponse(
            """{"data":{"login":{"__typename":"EntitlementError","code":"INVALID_CREDENTIALS","message":"no"}}}""",
        ).dataAssertNoErrors.login.entitlementFields
        assertEquals(EntitlementErrorCode.INVALID_CREDENTIALS, error.onEntitlementError!!.code)
        assertNull(error.onEntitlementUserData)
    }

    @Test
    fun pathLookupSendsTheSegmentsInOrderAndReadsEachMatchKind() {
        val query = provider.resolvePath(listOf("news", "sports"))
        assertEquals(JsonParser.parseString("""["news","sports"]"""), variables(query)["pathSegments"])

        val segment = query.parseJsonResponse(
            """{"data":{"catalog":{"lookupPathSegments":[{"__typename":"PathSegmentLookupResult","identifier":"news",
               "matches":[{"__typename":"ContentMatch","id":"c1","contentType":"POST","postType":null},
                          {"__typename":"RedirectMatch","id":"r1","identifier":"news","redirectType":"EXTERNAL",
                           "target":"/n","statusCode":301}]}]}}}""",
        ).dataAssertNoErrors.catalog.lookupPathSegments.single()
        val (content, redirect) = segment.matches
        assertEquals(ResolvePathQuery.OnContentMatch("c1", ContentType.POST, null), content.onContentMatch)
        assertNull(content.onRedirectMatch)
        assertEquals(301, redirect.onRedirectMatch!!.statusCode)
        assertNull(redirect.onTaxonomyMatch)
    }

    @Test
    fun codeCheckSendsTheGivenCodesWithoutAuthorizationAndReadsTheirValidity() {
        val mutation = provider.getSubscriptionsByCodes(listOf("NEW-1", "NEW-2"))

        val variables = variables(mutation)
        assertEquals(setOf("appInfo", "deviceInfo", "subscriptionCodes"), variables.keySet())
        assertEquals(JsonParser.parseString("""["NEW-1","NEW-2"]"""), variables["subscriptionCodes"])

        val codes = mutation.parseJsonResponse(
            """{"data":{"subscriptionCodes":{"codes":[{"code":"NEW-1","valid":true},{"code":"NEW-2","valid":false}]}}}""",
        ).dataAssertNoErrors.subscriptionCodes.codes
        assertEquals(listOf(true, false), codes.map { it.valid })
    }
}
