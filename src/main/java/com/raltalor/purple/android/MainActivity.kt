package com.raltalor.purple.android

import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.installreferrer.InstallReferrerService
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.rating.RatingManager
import com.raltalor.purple.android.tracking.UserInteractionManager
import com.raltalor.purple.android.ui.PurpleAppMenuBaseActivity
import com.raltalor.purple.android.config.SettingsManager
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import errors.ErrorReporter
import persistence.PersistentDataService
import push.FirebaseService

/**
 * The app's single activity: hosts the navigation graph that starts with the splash screen.
 */
class MainActivity : PurpleAppMenuBaseActivity(), PurpleActivity {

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
}
