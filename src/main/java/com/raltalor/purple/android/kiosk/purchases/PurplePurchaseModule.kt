package com.raltalor.purple.android.kiosk.purchases

import android.app.Application
import app.billing.BillingDataSource
import app.billing.BillingServiceContext
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purple.billing.google.GoogleBillingDataSource
import com.raltalor.purple.android.tracking.TrackingManager
import environment.EnvironmentManager
import persistence.PersistentDataService

/**
 * Provides the purchase related dependencies.
 */
class PurplePurchaseModule {
    /**
     * @return [GoogleBillingDataSource]
     * And cast/assign to [BillingDataSource]
     */
    fun provideBillingDataSource(
        application: Application,
        connectivityService: ConnectivityService
    ): BillingDataSource = GoogleBillingDataSource(BillingServiceContext(application, connectivityService))

    /**
     * @return [CatalogPurchasesManager]
     */
    fun provideCatalogPurchasesManager(
        application: Application,
        environmentManager: EnvironmentManager,
        catalogRepository: GraphQLCatalogRepository,
        billingDataSource: BillingDataSource,
        persistentDataService: PersistentDataService,
        entitlementManager: EntitlementManager,
        trackingManager: TrackingManager,
    ): CatalogPurchasesManager = CatalogPurchasesManager(
        application,
        environmentManager,
        catalogRepository,
        billingDataSource,
        persistentDataService,
        entitlementManager,
        trackingManager,
    )

    /**
     * @return [CatalogPurchasesManager]
     * And cast/assign to [KioskPurchasesManager]
     */
    fun providePurchasesManager(catalogPurchasesManager: CatalogPurchasesManager): KioskPurchasesManager =
        catalogPurchasesManager

    /**
     * @return [CatalogSubscriptionCodesManager]
     * And cast/assign to [SubscriptionCodesManager]
     */
    fun provideSubscriptionCodesManager(
        catalogSubscriptionCodesManager: CatalogSubscriptionCodesManager,
    ): SubscriptionCodesManager = catalogSubscriptionCodesManager
}
