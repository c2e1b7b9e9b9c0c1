/*
 * Opens incoming deep links once the splash, app status, onboarding and login screens are behind
 * the user, then may show a storage dialog and a rating prompt. Its three injected action URL
 * handlers and an inline push register handler are added to the action URL manager in onStart and
 * removed in onStop, so links are handled only while the activity is started. Launch work runs
 * only on a fresh creation, and an install referrer, when there is one, is stored as a tracking
 * user attribute.
 */
package com.raltalor.purple.android

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.deeplink.ActionSchemeNormalizer.normalize
import app.deeplink.DeepLinkPatterns
import app.deeplink.DeepLinkMapper.map
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.installreferrer.InstallReferrerService
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.rating.RatingManager
import com.raltalor.purple.android.tracking.UserInteractionManager
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment
import com.raltalor.purple.android.ui.PurpleAppMenuBaseActivity
import com.raltalor.purple.android.config.SettingsManager
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import errors.ErrorReporter
import persistence.PersistentDataService
import push.FirebaseService
import resources.StringRes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app's single activity: hosts the navigation graph that starts with the splash screen, and
 * the action URL handlers that navigate it. A link it is launched with (or given later) is opened
 * through the action URL manager once the start screens are passed.
 */
class MainActivity : PurpleAppMenuBaseActivity(), PurpleActivity {

    /**
     * These fields are written by MainActivityInjector's static methods; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var purpleAppActionUrlHandler: PurpleAppActionUrlHandler
    lateinit var navigationActionUrlHandler: NavigationActionUrlHandler
    lateinit var entitlementActionUrlHandler: EntitlementActionUrlHandler
    lateinit var dispatcherProvider: DispatcherProvider
    lateinit var viewModelCreator: ViewModelCreator
    lateinit var issueContentManager: IssueContentManager
    lateinit var entitlementManager: EntitlementManager
    lateinit var environmentManager: EnvironmentManager
    lateinit var appSettings: SettingsManager
    lateinit var errorReporter: ErrorReporter
    lateinit var installReferrerService: InstallReferrerService
    lateinit var persistentDataService: PersistentDataService
    lateinit var firebaseService: FirebaseService
    lateinit var ratingManager: RatingManager
    lateinit var pushManager: PushManager
    lateinit var userInteractionTracker: UserInteractionManager

    companion object {
        /**
         * User attribute key under which onCreate stores the install referrer.
         */
        const val INSTALL_REFERRER = "installReferrer"
    }

    /**
     * Destinations counted as start screens by awaitStartScreensPassed; a back-stack entry on any
     * other destination ends the wait.
     */
    private val startDestinations = setOf(
        R.id.splashFragment, R.id.appStatusErrorDialogFragment, R.id.htmlOnboardingFragment, R.id.htmlEntitlementLoginFragment
    )

    /** The push register link fetches the device's push token, which the link does not wait for. */
    private val pushRegisterHandler = object : ActionUrlHandler {
        override val supportedActionUrls = MutableStateFlow(listOf(DeepLinkPatterns.pushRegisterPattern))
        // Returns true at once; the registration runs in lifecycleScope and is cancelled if the
        // activity is destroyed first.
        override suspend fun handleActionUrl(actionUrl: ActionUrl) = true.also { lifecycleScope.launch { pushManager.register() } }
    }

    /**
     * A getter, so the list is rebuilt from the current fields on every read; onStop removes the
     * instances onStart added only while these fields stay unchanged.
     */
    private val activityHandlers
        get() = listOf(purpleAppActionUrlHandler, navigationActionUrlHandler, entitlementActionUrlHandler, pushRegisterHandler)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets a non-null bundle and the same intent, so this check keeps its
        // link, dialogs and referrer lookup from running a second time.
        if (savedInstanceState == null) {
            openLink(intent)
            // launchWhenStarted suspends this while the activity is stopped, so the dialogs appear
            // only on a started activity that is past the start screens.
            lifecycleScope.launchWhenStarted {
                awaitStartScreensPassed()
                showStorageDialog()
                if (ratingManager.isRatingDue()) askForRating()
            }
            lifecycleScope.launch {
                // A null referrer sets no attribute.
                installReferrerService.getInstallReferrer()?.let { trackingManager.setUserAttribute(INSTALL_REFERRER, it) }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    override fun onStart() {
        // The handlers are added before super.onStart, so they are in place when the started state
        // resumes the link work that openLink deferred.
        activityHandlers.forEach { actionUrlManager.addActionUrlHandler(it) }
        super.onStart()
    }

    override fun onStop() {
        activityHandlers.forEach { actionUrlManager.removeActionUrlHandler(it) }
        super.onStop()
    }

    private fun openLink(intent: Intent?) {
        // A null intent, a missing data string, or a link that map() turns into null opens
        // nothing.
        val link = intent?.dataString?.normalize().map() ?: return
        lifecycleScope.launchWhenStarted {
            awaitStartScreensPassed()
            // The manager picks the handler; its result is not used here.
            actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(link)))
        }
    }

    private suspend fun awaitStartScreensPassed() {
        // first() returns on the first back-stack entry outside startDestinations; because the
        // flow starts with the current entry, it returns at once when the user is already past
        // them, for example on home.
        navController.currentBackStackEntryFlow.first { it.destination.id !in startDestinations }
    }

    /**
     * Tells that the storage chosen for the issues is missing, or, while none is chosen, that
     * there is a storage besides the internal one.
     */
    private suspend fun showStorageDialog() {
        // A stored value that is not a String counts as no storage chosen.
        val chosen = appSettings.getValue(getString(StringRes.selectedStorageKey)) as? String
        when {
            // For example, a chosen storage id that differs from the current storage's id shows
            // the missing dialog; with none chosen and no removable storage, neither dialog shows.
            chosen != null && chosen != issueContentManager.getCurrentStorage().id ->
                DefaultStorageMissingDialogFragment().show(supportFragmentManager, DefaultStorageMissingDialogFragment.TAG)
            chosen == null && issueContentManager.getAllStorages().any { issueContentManager.isStorageRemovable(it) } ->
                ExternalStorageFoundDialogFragment().show(supportFragmentManager, ExternalStorageFoundDialogFragment.TAG)
        }
    }

    /**
     * Asks the user once to rate the app in the store.
     */
    private fun askForRating() {
        // This is recorded before the dialog shows, so dismissing it or choosing later still
        // counts as asked.
        ratingManager.onRatingRequested()
        AlertDialog.Builder(this)
            .setMessage(R.string.ratingMessage)
            .setPositiveButton(R.string.ratingRate) { _, _ -> startActivity(appStatusManager.createPlayStoreIntent()) }
            .setNegativeButton(R.string.ratingLater, null)
            .show()
    }
}
