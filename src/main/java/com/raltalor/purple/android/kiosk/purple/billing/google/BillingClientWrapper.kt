/*
 * Wraps one Google Play BillingClient. connectIfNeeded must succeed before the query, acknowledge
 * and purchase calls can work; it runs one connection attempt at a time under a mutex and
 * publishes the connection state. launchBillingFlow turns the client's callback-based purchase
 * result into a suspend call: it subscribes to a shared flow before opening the purchase screen,
 * and onPurchasesUpdated emits into that flow. The response-code names at the end of the file
 * serve log messages only.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Holds the app's Google Play [BillingClient] and connects it when a call needs it: [connectIfNeeded] runs one
 * connection attempt at a time. Purchases the client reports go to the purchase flow that waits for them.
 *
 * @param context The application context the billing client is built with.
 */
class BillingClientWrapper(context: Context) : PurchasesUpdatedListener {

    /**
     * Connection state of [billingClient].
     */
    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,

        /** Billing is not offered on this device (no Play Store or an unsupported one). */
        UNAVAILABLE
    }

    /**
     * The end of a purchase flow as the billing client reported it.
     *
     * @property billingResult The response of the flow.
     * @property purchases The purchases made in the flow; empty when it failed.
     */
    class PurchasesUpdate(val billingResult: BillingResult, val purchases: List<Purchase>)

    /**
     * Starts as DISCONNECTED. connectIfNeeded moves it through CONNECTING to the state the
     * connection attempt reports. Because it is internal, other code in the module can read or set
     * it too.
     */
    internal val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)

    /**
     * Held for a whole connection attempt. Concurrent callers queue up and, once they get the
     * lock, find the client already CONNECTED instead of starting it again.
     */
    private val connectionMutex = Mutex()

    /**
     * Purchase flow results; one is buffered so the report is not lost before the waiting flow collects it.
     */
    private val purchasesUpdates = MutableSharedFlow<PurchasesUpdate>(extraBufferCapacity = 1)

    /**
     * Built once, with this wrapper as its purchases listener. Pending purchases are enabled for
     * one-time products, which the billing library requires before build succeeds.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Connects the billing client unless it is connected, and returns the state the attempt ended in. A failed
     * attempt throws the [com.raltalor.purple.android.kiosk.purple.billing.BillingException] of its response code.
     */
    suspend fun connectIfNeeded(): ConnectionState {
        logger.debug(ConnectIfNeededLog)
        connectionMutex.withLock {
            logger.debug(GotLockLog)
            // The listener ignores disconnects after setup, so a lost connection is found here.
            if (_connectionState.value == ConnectionState.CONNECTED && !billingClient.isReady) {
                // Marking the state DISCONNECTED sends a lost connection through the connecting
                // branch below.
                _connectionState.value = ConnectionState.DISCONNECTED
            }
            when (_connectionState.value) {
                ConnectionState.CONNECTED -> logger.debug(ConnectedDoneLog)
                ConnectionState.CONNECTING -> {
                    logger.debug(WaitForConnectionLog)
                    // Suspends, still holding the lock, until the state emits a value the check
                    // accepts.
                    _connectionState.first { ConnectedStateCheck()(it) }
                }
                ConnectionState.DISCONNECTED, ConnectionState.UNAVAILABLE -> {
                    logger.debug(StartConnectingLog)
                    // Set before starting, so observers see that an attempt is in progress.
                    _connectionState.value = ConnectionState.CONNECTING
                    try {
                        // Suspends until the listener resumes with the attempt's outcome, which
                        // then becomes the new state.
                        _connectionState.value = suspendCancellableCoroutine { continuation ->
                            billingClient.startConnection(ConnectionStateListener(continuation))
                        }
                    } catch (e: Throwable) {
                        // A failed or cancelled attempt leaves the state at DISCONNECTED instead
                        // of CONNECTING, so the next call tries again; the error is then rethrown.
                        _connectionState.value = ConnectionState.DISCONNECTED
                        throw e
                    }
                    logger.debug(DoneConnectingLog(this))
                }
            }
        }
        /**
         * Read after the lock is released. Callers treat any value other than CONNECTED as
         * unusable.
         */
        return _connectionState.value
    }

    /**
     * Runs the query on the IO dispatcher through SkuDetailsQuery, built from this wrapper and the
     * params.
     */
    suspend fun querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
        withContext(Dispatchers.IO) { SkuDetailsQuery(this@BillingClientWrapper, params)(this) }

    /**
     * Queries the purchases the user owns now of the given [BillingClient.ProductType].
     */
    suspend fun queryPurchasesOfType(type: String): PurchasesResult {
        // type is a BillingClient.ProductType value, INAPP or SUBS. The client must be connected
        // first.
        val result = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build())
        logger.debug(QueryPurchasesOfTypeLog(result))
        return result
    }

    /**
     * Queries the latest purchase of each one-time product, including purchases that were consumed since.
     */
    suspend fun querySinglePurchases(): PurchaseHistoryResult {
        // The history query here covers one-time products only; subscriptions come from
        // queryPurchasesOfType.
        val result = billingClient.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        )
        logger.debug(QueryPurchaseHistoryLog(result))
        return result
    }

    suspend fun acknowledgePurchase(purchase: Purchase): BillingResult {
        logger.info(AcknowledgePurchaseInfoLog(purchase))
        // Acknowledges by purchase token alone. The response is returned without being checked, so
        // the caller must test its code.
        val result = billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        )
        logger.info(AcknowledgeResultLog(purchase, result))
        return result
    }

    /**
     * Shows the Play purchase screen and waits for its outcome. Must be called on the main thread.
     */
    suspend fun launchBillingFlow(activity: Activity, params: BillingFlowParams): PurchasesUpdate = coroutineScope {
        // A SharedFlow without replay drops values emitted while nobody collects. So the collector
        // is started undispatched, which subscribes it before launchBillingFlow can make the
        // client report a result.
        val update = async(start = CoroutineStart.UNDISPATCHED) { purchasesUpdates.first() }
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode == BillingResponseCode.OK) {
            // The screen opened, and its result comes later through onPurchasesUpdated: for
            // example, OK with the bought purchase, or USER_CANCELED with none.
            update.await()
        } else {
            // The screen did not open, so no report will follow. The waiter is cancelled, and the
            // launch result stands in for the update, with no purchases.
            update.cancel()
            PurchasesUpdate(result, emptyList())
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // tryEmit never suspends. With a waiting collector the buffer takes the update; with no
        // collector the update is dropped. A null purchase list becomes an empty one.
        purchasesUpdates.tryEmit(PurchasesUpdate(billingResult, purchases.orEmpty()))
    }

    companion object : KLogging()
}

/**
 * The name of the response code, as in [BillingResponseCode], for log messages.
 */
internal fun BillingResult.responseCodeToString(): String = when (responseCode) {
    // Codes not listed fall through to UNKNOWN with the number; for example, 42 gives UNKNOWN(42).
    BillingResponseCode.OK -> "OK"
    BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
    BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
    BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
    BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
    BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
    BillingResponseCode.ERROR -> "ERROR"
    BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
    BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
    BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
    BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
    BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
    BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
    else -> "UNKNOWN($responseCode)"
}
