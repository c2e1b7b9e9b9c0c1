package com.raltalor.purple.android

import com.raltalor.purple.android.cmp.PrivacyManagerFragment
import com.raltalor.purple.android.presenter.storytelling.StorytellingPresenter
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment
import com.raltalor.purple.android.ui.about.AppInfoFragment
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment
import com.raltalor.purple.android.ui.menu.AppMenuFragment
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment
import com.raltalor.purple.android.ui.settings.DeleteContentDialogFragment
import com.raltalor.purple.android.ui.settings.DeleteContentPreference
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreference
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreference
import com.raltalor.purple.android.ui.settings.MoveContentPreference
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragment
import com.raltalor.purple.android.ui.settings.SettingsFragment
import com.raltalor.purple.android.ui.settings.SettingsPreference
import com.raltalor.purple.android.ui.settings.StoragePreference
import com.raltalor.purple.android.ui.settings.TrackingPreference
import com.raltalor.purple.android.ui.splash.AppAccessPermissionDeniedDialogFragment
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment
import com.raltalor.purple.android.ui.splash.SplashFragment
import com.raltalor.purple.android.ui.web.WebFragment

/**
 * Activity-level component built through MainActivityComponentBuilder. Each inject method takes an
 * already-created instance of the named type, so fragments, dialogs and preferences get their
 * dependencies through it.
 */
interface AppComponent {

    fun injectStorageMissingDialog(presenterFragment: DefaultStorageMissingDialogFragment)

    fun injectWebFragment(webFragment: WebFragment)

    fun injectOnboardingFragment(onboardingFragment: HtmlOnboardingFragment)

    fun injectMoveContentPreference(contentPreference: MoveContentPreference)

    fun injectSplashFragment(splashFragment: SplashFragment)

    fun injectIssueCleanupIssueCountPreference(issueCleanupIssueCountPreference: IssueCleanupIssueCountPreference)

    fun injectAppMenuFragment(appMenuFragment: AppMenuFragment)

    fun injectIssueCleanupMaxDaysPreference(issueCleanupMaxDaysPreference: IssueCleanupMaxDaysPreference)

    /**
     * Despite the name, this takes the permission-denied dialog, not the splash fragment.
     */
    fun injectSplashDialog(appAccessPermissionDeniedDialogFragment: AppAccessPermissionDeniedDialogFragment)

    fun injectMainActivity(mainActivity: MainActivity)

    fun injectAppStatusErrorDialog(appUpdateDialogFragment: AppStatusErrorDialogFragment)

    /**
     * Hands out a factory rather than injecting, since the presenter is created on demand by the
     * caller.
     */
    fun getStorytellingPresenterFactory(): StorytellingPresenter.Factory

    fun injectDeleteContentPreference(deleteContentPreference: DeleteContentPreference)

    fun injectTrackingPreference(deleteContentPreference: TrackingPreference)

    fun injectPrivacyManagerFragment(fragment: PrivacyManagerFragment)

    fun injectAppInfoFragment(appInfoFragment: AppInfoFragment)

    fun injectSettingsPreference(settingsPreference: SettingsPreference)

    fun injectMoveContentProgressDialog(presenterFragment: MoveContentProgressDialogFragment)

    fun injectSettingsFragment(settingsFragment: SettingsFragment)

    fun injectExternalStorageFoundDialog(presenterFragment: ExternalStorageFoundDialogFragment)

    fun injectDeleteContentProgressDialog(presenterFragment: DeleteContentProgressDialogFragment)

    fun injectStoragePreference(storagePreference: StoragePreference)

    fun injectIssueCleanupModePreference(issueCleanupModePreference: IssueCleanupModePreference)

    fun injectSettingsDialog(deleteContentDialogFragment: DeleteContentDialogFragment)

    fun injectSplashComponent(appUpdateDialogFragment: AppUpdateDialogFragment)

    fun injectEntitlementLoginFragment(loginFragment: HtmlEntitlementLoginFragment)

    /**
     * Obtained from ApplicationComponent.getActivityComponentBuilder. Setters return the builder
     * so calls chain before build, and setActivity binds one MainActivity to the component.
     */
    interface MainActivityComponentBuilder {

        fun setActivity(mainActivity: MainActivity): MainActivityComponentBuilder

        fun build(): AppComponent
    }
}
