package com.raltalor.purple.android.kiosk.purchases

import android.app.Application
import app.billing.BillingDataSource
import app.billing.BillingServiceContext
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.kiosk.purple.billing.google.GoogleBillingDataSource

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
}
