/*
 * Factory methods that build and connect the catalog components: the Room database, the GraphQL
 * endpoint URL, the query provider, the repository and the synchronizer. The methods also expose
 * concrete classes under their interface types. The URL from provideServerUrl and the query
 * provider from provideQueryProvider feed provideGraphQLCatalogRepository. That repository and the
 * single CatalogDatabase are then shared with the synchronizer. Entitlement, issue content,
 * subscription code and account services are passed as Providers, so they are only fetched when
 * first needed.
 */
package com.raltalor.purple.android.kiosk

import account.AccountService
import android.app.Application
import android.os.Build
import androidx.room.Room
import app.catalog.model.CatalogRepositoryFactory
import app.catalog.model.CatalogService
import app.content.IssueLookup
import app.content.PackageBundleRequestFactory
import com.raltalor.purple.android.catalog.db.catalog.Version_2_3_AddIssueContents
import com.raltalor.purple.android.catalog.db.catalog.Version_3_4_AddIssueType
import kioskcore.CatalogContentUrlResolver as CatalogUrlProvider
import com.raltalor.purple.android.bookmarks.BookmarkManager
import com.raltalor.purple.android.catalog.CatalogSynchronizer
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.Version_1_2_AddOnDeleteCascade
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.ReleaseMode
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import device.DeviceIdManager
import javax.inject.Provider
import environment.EnvironmentManager as KioskConfigurationManager
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import persistence.PersistentDataService

/**
 * Provides the catalog related dependencies.
 */
class CatalogModule {
    /**
     * @return [CatalogDatabase]
     */
    fun provideCatalogDatabase(application: Application): CatalogDatabase {
        // The migrations form the chain 1→2, 2→3, 3→4, so an existing database at any of those
        // versions can be upgraded in steps. Raising the schema version needs a matching migration
        // added here. Otherwise Room fails when it opens an older database, because no destructive
        // fallback is set.
        return Room.databaseBuilder(application, CatalogDatabase::class.java, "catalog.db")
            .addMigrations(Version_1_2_AddOnDeleteCascade)
            .addMigrations(Version_2_3_AddIssueContents)
            .addMigrations(Version_3_4_AddIssueType)
            .build()
    }

    /**
     * @return [GraphQLCatalogSynchronizer]
     * And cast/assign to [CatalogSynchronizer]
     */
    fun provideCatalogSynchronizerInterface(
        graphQLCatalogSynchronizerProvider: Provider<GraphQLCatalogSynchronizer>,
    ): CatalogSynchronizer {
        // The synchronizer is taken from the Provider, so it is built only when this method runs
        // rather than when the module is constructed.
        return graphQLCatalogSynchronizerProvider.get()
    }

    /**
     * @return [IssueLookup]
     */
    fun provideIssueService(catalogDownloadableIssueService: CatalogDownloadableIssueService): IssueLookup {
        // The same object is returned, just typed as the IssueLookup interface.
        return catalogDownloadableIssueService
    }

    /**
     * @return [GraphQLCatalogRepository]
     */
    fun provideGraphQLCatalogRepository(
        application: Application,
        serverUrl: HttpUrl,
        graphQLQueryProvider: CatalogService,
        okHttpClient: OkHttpClient,
        catalogDatabase: CatalogDatabase,
        entitlementManagerProvider: Provider<EntitlementManager>,
        issueContentManagerProvider: Provider<IssueContentManager>,
        connectivityService: ConnectivityService,
        appCoroutineScope: CoroutineScope,
    ): GraphQLCatalogRepository {
        // Each lazy block calls Provider.get() only on first access, and Kotlin's lazy then keeps
        // that instance for later accesses. This defers building EntitlementManager and
        // IssueContentManager until the repository needs them.
        return CatalogRepositoryFactory.createRepository(
            context = application,
            serverUrl = serverUrl,
            queryProvider = graphQLQueryProvider,
            catalogDatabase = catalogDatabase,
            entitlementManager = lazy { entitlementManagerProvider.get() },
            connectivityService = connectivityService,
            appCoroutineScope = appCoroutineScope,
            issueContentManager = lazy { issueContentManagerProvider.get() },
            okHttpClient = okHttpClient,
        )
    }

    /**
     * @return [GraphQLCatalogSynchronizer]
     */
    fun provideGraphQLCatalogSynchronizer(
        application: Application,
        graphQLCatalogRepository: GraphQLCatalogRepository,
        kioskPurchasesManager: KioskPurchasesManager,
        kioskManager: KioskStore,
        issueContentManager: IssueContentManager,
        issueCleanupManager: IssueCleanupManager,
        catalogDatabase: CatalogDatabase,
        persistentDataService: PersistentDataService,
        bookmarkManager: BookmarkManager,
    ): GraphQLCatalogSynchronizer {
        // The synchronizer receives the same repository and database instances the caller passes
        // in, so its writes and the repository's reads go through one database.
        return GraphQLCatalogSynchronizer(
            application = application,
            repository = graphQLCatalogRepository,
            purchasesManager = kioskPurchasesManager,
            kioskManager = kioskManager,
            issueContentManager = issueContentManager,
            issueCleanupManager = issueCleanupManager,
            catalogDatabase = catalogDatabase,
            persistentDataService = persistentDataService,
            bookmarkManager = bookmarkManager,
        )
    }

    /**
     * GraphQL endpoint URL
     *
     * @return [HttpUrl]
     */
    fun provideServerUrl(kioskConfigurationManager: KioskConfigurationManager): HttpUrl {
        // A "graphql" segment is appended to the configured server path. For example, path /api
        // becomes /api/graphql, and /api/ also becomes /api/graphql because OkHttp replaces the
        // trailing empty segment. toHttpUrl throws IllegalArgumentException if serverUrl is not a
        // valid http or https URL.
        return kioskConfigurationManager.serverUrl.toHttpUrl().newBuilder().addPathSegment("graphql").build()
    }

    /**
     * @return [CatalogService]
     */
    fun provideQueryProvider(
        application: Application,
        kioskConfigurationManager: KioskConfigurationManager,
        deviceIdManager: DeviceIdManager,
        entitlementManagerProvider: Provider<EntitlementManager>,
        subscriptionCodesManagerProvider: Provider<SubscriptionCodesManager>,
        accountServiceProvider: Provider<AccountService>,
    ): CatalogService {
        val appId = kioskConfigurationManager.appId
        val versionName = kioskConfigurationManager.appVersion
        val apiKey = kioskConfigurationManager.apiKey
        // Preview queries are enabled only when the release mode is TEST; every other mode sends
        // false.
        val preview = kioskConfigurationManager.releaseMode == ReleaseMode.TEST
        val deviceModel = Build.MODEL
        val deviceOsVersion = Build.VERSION.RELEASE
        // These values are read once, when the query provider is created. A later configuration
        // change, such as a different smallest screen width, is not picked up by this instance.
        val smallestScreenWidthDp = application.resources.configuration.smallestScreenWidthDp
        // Entitlement, subscription code and account services stay behind Providers, so the query
        // provider resolves them when it needs them rather than at construction.
        return DefaultQueryProvider(
            appId = appId,
            appVersion = versionName,
            apiKey = apiKey,
            preview = preview,
            deviceIdManager = deviceIdManager,
            deviceModel = deviceModel,
            deviceOs = deviceOsVersion,
            smallestScreenWidthDp = smallestScreenWidthDp,
            entitlementManagerProvider = entitlementManagerProvider,
            subscriptionCodesManagerProvider = subscriptionCodesManagerProvider,
            accountServiceProvider = accountServiceProvider,
        )
    }

    /**
     * Alias [CatalogUrlProvider] to [PackageBundleRequestFactory]
     *
     * @return [PackageBundleRequestFactory]
     */
    fun provideCatalogUrlProvider(
        catalogUrlProvider: CatalogUrlProvider,
    ): PackageBundleRequestFactory {
        // The CatalogUrlProvider instance is returned unchanged, typed as
        // PackageBundleRequestFactory.
        return catalogUrlProvider
    }
}
