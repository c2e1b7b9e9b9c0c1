/*
 * Builds the catalog repository through the app's own factory and DefaultQueryProvider. It points
 * the repository at a MockWebServer started on a local port and at an in-memory Room database.
 * Each stub answers only the member it overrides, and everything else goes to unsupported(). Tests
 * enqueue JSON answers, which the server returns in order, and must call close() afterwards. The
 * builder functions produce LocalIssueDetails JSON: purchased is true when access is FREE or
 * purchasedBy is not "[]". For example, issueDetails("i1", access = "FREE") gives purchased true
 * with an empty purchasedBy.
 */
package com.raltalor.purple.android.catalog.graphql

import account.AccountService
import android.content.Context
import androidx.room.Room
import app.catalog.model.CatalogRepositoryFactory
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCode
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.testing.unsupported
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

/**
 * The catalog repository as the app builds it (CatalogRepositoryFactory, DefaultQueryProvider, an
 * in-memory CatalogDatabase), talking to a local [server] that the test fills with answers.
 */
class CatalogServerFixture(
    context: Context,
    entitlementManager: EntitlementManager = object : EntitlementManager by unsupported() {
        /**
         * A null token stands for a signed-out user, so no entitlement access token is sent.
         */
        override fun getAccessToken(): String? = null
    },
    issueContentManager: IssueContentManager = unsupported(),
    connectivityService: ConnectivityService = object : ConnectivityService by unsupported() {
        // Always reports a connection.
        override fun isConnected() = true
    },
) {
    // The server is started during construction, because server.url below needs its port.
    val server = MockWebServer().apply { start() }

    // The same database is handed to the repository and exposed to tests, which may query it from
    // the test thread.
    val database: CatalogDatabase =
        Room.inMemoryDatabaseBuilder(context, CatalogDatabase::class.java).allowMainThreadQueries().build()

    // The GraphQL endpoint is the /graphql path on the server's port.
    val repository: GraphQLCatalogRepository = CatalogRepositoryFactory.createRepository(
        context = context,
        serverUrl = server.url("/graphql"),
        queryProvider = DefaultQueryProvider(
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
            entitlementManagerProvider = { entitlementManager },
            subscriptionCodesManagerProvider = {
                object : SubscriptionCodesManager by unsupported() {
                    /**
                     * The signed-out user has no subscription codes and no account session.
                     */
                    override fun getSubscriptionCodes() = emptyList<SubscriptionCode>()
                }
            },
            accountServiceProvider = {
                object : AccountService by unsupported() {
                    override fun getSession() = null
                }
            },
        ),
        catalogDatabase = database,
        entitlementManager = lazy { entitlementManager },
        connectivityService = connectivityService,
        appCoroutineScope = CoroutineScope(SupervisorJob()),
        issueContentManager = lazy { issueContentManager },
        okHttpClient = OkHttpClient(),
        normalizedCacheFactory = MemoryCacheFactory(),
    )

    /** Queues a one-page LocalIssueDetails answer holding [issues]. */
    fun enqueueIssueDetails(vararg issues: String) = server.enqueue(MockResponse().setBody(issueDetailsAnswer(*issues)))

    // Shuts the server down first, then closes the database.
    fun close() {
        server.shutdown()
        database.close()
    }
}

/** One issue of a LocalIssueDetails answer, as the catalog lists it. */
fun issueDetails(
    id: String,
    publicationDate: String = "2024-03-01T00:00:00Z",
    access: String = "PAID",
    purchasedBy: String = "[]",
    resourceUrl: String = "http://localhost/$id.zip",
    previewLength: String = "null",
    previewResources: String = "[]",
) = """
    {"content":{"__typename":"Issue","id":"$id","version":1,"name":"Issue $id","alias":"alias-$id","externalId":null,
      "contentLength":4096,"previewContentLength":$previewLength,"publicationDate":"$publicationDate","access":"$access",
      "productId":"prod-$id","properties":[{"__typename":"Property","key":"color","value":"red"}],
      "publication":{"id":"p1","name":"Weekly","type":"KIOSK","properties":[],"tocSettings":{"pageLabelsEnabled":true,"style":"LARGE"}},
      "purchaseData":{"purchased":${access == "FREE" || purchasedBy != "[]"},"purchasedBy":$purchasedBy},
      "resources":[{"__typename":"Resource","contentLength":4096,"id":"r-$id","type":"ARCHIVE","url":"$resourceUrl"}],
      "previewResources":$previewResources}}"""

/** A one-page LocalIssueDetails answer holding [issues]. */
fun issueDetailsAnswer(vararg issues: String) =
    """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
      "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},"totalCount":${issues.size},
      "edges":[${issues.joinToString(",")}]}}}}"""
