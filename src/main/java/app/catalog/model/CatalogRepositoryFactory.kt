/*
 * Builds a GraphQLCatalogRepository from two Apollo clients that share one server URL and one
 * OkHttpClient, with only the first carrying a normalized SQL cache. The default cache factory
 * wipes the catalogcache.db database when the device is connected, so a cache file from an earlier
 * run survives only while offline.
 */
package app.catalog.model

import android.content.Context
import app.apollo.ApolloSqlCache
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.network.okHttpClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object CatalogRepositoryFactory {

    private fun createApolloClient(
        serverUrl: String,
        okHttpClient: OkHttpClient,
        normalizedCacheFactory: NormalizedCacheFactory? = null,
    ): ApolloClient {
        return ApolloClient.Builder().apply {
            serverUrl(serverUrl)
            okHttpClient(okHttpClient)
            // Without a factory no normalized cache is attached, which is how the second,
            // network-only client is made.
            if (normalizedCacheFactory != null) {
                normalizedCache(normalizedCacheFactory)
            }
        }.build()
    }

    /**
     * Always returns an ApolloSqlCache on catalogcache.db, and only the wipe beforehand depends on
     * connectivity.
     */
    private fun createNormalizedCacheFactory(context: Context, connectivityService: ConnectivityService): NormalizedCacheFactory {
        // Drop the previous cache database while the device is online
        if (connectivityService.isConnected()) {
            // Runs before ApolloSqlCache is created over the same name, so the new cache starts
            // from an empty database. Offline, the old file is left in place.
            context.deleteDatabase("catalogcache.db")
        }
        return ApolloSqlCache(context, "catalogcache.db")
    }

    /**
     * The cache factory default is evaluated only when the caller omits that argument, so passing
     * a factory skips the online wipe. connectivityService is used only by that default and is not
     * handed to the repository.
     */
    fun createRepository(
        context: Context,
        serverUrl: HttpUrl,
        queryProvider: CatalogService,
        catalogDatabase: CatalogDatabase,
        entitlementManager: Lazy<EntitlementManager>,
        connectivityService: ConnectivityService,
        appCoroutineScope: CoroutineScope,
        issueContentManager: Lazy<IssueContentManager>,
        okHttpClient: OkHttpClient,
        normalizedCacheFactory: NormalizedCacheFactory = createNormalizedCacheFactory(context, connectivityService),
    ): GraphQLCatalogRepository {
        val apolloClient = createApolloClient(serverUrl.toString(), okHttpClient, normalizedCacheFactory)
        // Second client without a normalized cache
        val apolloCacheClient = createApolloClient(serverUrl.toString(), okHttpClient)
        // The two clients are passed by position, with the cached one first and the cache-less one
        // second. Both are ApolloClient, so the compiler would not catch them being swapped.
        return GraphQLCatalogRepository(
            apolloClient,
            apolloCacheClient,
            queryProvider,
            catalogDatabase,
            entitlementManager,
            issueContentManager,
            appCoroutineScope,
        )
    }
}
