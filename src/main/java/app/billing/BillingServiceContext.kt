package app.billing

import android.content.Context
import com.raltalor.purple.android.commons.connectivity.ConnectivityService

/**
 * Bundles the application context and the connectivity service used by billing.
 */
data class BillingServiceContext(
    val applicationContext: Context,
    val connectivityService: ConnectivityService
)
