/*
 * Handles the purchase and restore product links for the app. After register, the handler follows
 * every activity through the lifecycle callbacks and keeps the resumed one in resumedActivity.
 * handleActionUrl compares the URL with the two DeepLinkPatterns. A restore link runs
 * restorePurchases on the io dispatcher. A purchase link calls purchase with the resumed activity
 * and the pattern's first group on the main thread. Any other URL returns false, which leaves it
 * to other handlers.
 */
package com.raltalor.purple.android.kiosk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.deeplink.DeepLinkPatterns
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import java.util.regex.Pattern
import kioskcore.KioskPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Handles the kiosk's product links for the whole app: a product link buys the product in the
 * activity the user is in, the restore link uploads the store's purchases again. The application
 * [register]s it at start.
 */
class PurpleKioskActionUrlHandler(
    @Suppress("unused") environmentManager: EnvironmentManager,
    @Suppress("unused") kioskPreferences: KioskPreferences,
    private val actionUrlManager: ActionUrlManager,
    private val purchasesManager: KioskPurchasesManager,
    private val dispatcherProvider: DispatcherProvider,
) : ActionUrlHandler, Application.ActivityLifecycleCallbacks {

    /**
     * The set of patterns never changes here; the flow always holds these two.
     */
    override val supportedActionUrls: StateFlow<List<Pattern>> = MutableStateFlow(
        listOf(DeepLinkPatterns.productsPurchasePattern, DeepLinkPatterns.restoreProductsPattern)
    )

    /** The activity in the foreground; a purchase needs it. */
    @Volatile
    private var resumedActivity: Activity? = null

    /**
     * Registers this handler with the action URL manager and follows the activities of [application].
     */
    fun register(application: Application) {
        // Product links can be bought only once an activity resumes after this registration.
        application.registerActivityLifecycleCallbacks(this)
        // From this point the action URL manager passes URLs to handleActionUrl.
        actionUrlManager.addActionUrlHandler(this)
    }

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val url = actionUrl.actionUri.toString()
        // The matcher is kept in a variable because group(1) can be read only after matches()
        // succeeds on the same matcher.
        val purchase = DeepLinkPatterns.productsPurchasePattern.matcher(url)
        return when {
            // The restore pattern is tested first, so a URL that matches both patterns restores
            // purchases.
            DeepLinkPatterns.restoreProductsPattern.matcher(url).matches() -> {
                withContext(dispatcherProvider.io) { purchasesManager.restorePurchases() }
                true
            }
            purchase.matches() -> {
                val activity = resumedActivity
                // Without a resumed activity, the purchase link is reported as not handled and
                // nothing is bought.
                if (activity == null) {
                    logger.info { "No activity to buy in for $url" }
                    return false
                }
                // Main.immediate runs the purchase on the main thread, without redispatching when
                // the call is already there. The !! throws if group 1 matched nothing.
                withContext(Dispatchers.Main.immediate) { purchasesManager.purchase(activity, purchase.group(1)!!) }
                true
            }
            else -> false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Remembers the activity that most recently came to the foreground.
        resumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check keeps a later activity's reference when an older activity's pause
        // arrives after that activity resumed.
        if (resumedActivity === activity) resumedActivity = null
    }

    /**
     * These lifecycle callbacks are not needed, so they do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object : KLogging()
}
