/*
 * Runs a SKU details query on the wrapper's billing client through the suspending querySkuDetails
 * extension, using parameters fixed when the object is built.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope

internal class SkuDetailsQuery(
    private val wrapper: BillingClientWrapper,
    private val params: SkuDetailsParams
) {

    suspend operator fun invoke(scope: CoroutineScope): SkuDetailsResult {
        return wrapper.billingClient.querySkuDetails(params)
    }
}
