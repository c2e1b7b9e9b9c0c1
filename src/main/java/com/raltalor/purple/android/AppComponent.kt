/*
 * Declares the injection surface for one MainActivity: inject overloads for the activity and for
 * its fragments, dialog fragments and settings preferences, plus access to the storytelling
 * component. An AppComponent comes from AppComponent.Builder, which takes the MainActivity before
 * build. Each created instance is then passed to its matching inject overload. Storytelling is
 * reached either as a builder or, through the default method, as a presenter factory backed by
 * that same builder.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.cmp.PrivacyManagerFragment
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment
import com.raltalor.purple.android.ui.about.AppInfoFragment
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment
import com.raltalor.purple.android.ui.menu.AppMenuFragment
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment
import com.raltalor.purple.android.ui.settings.ActionPreference
import com.raltalor.purple.android.ui.settings.DeleteContentDialogFragment
import com.raltalor.purple.android.ui.settings.DeleteContentPreference
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreference
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreference
import com.raltalor.purple.android.ui.settings.LinkPreference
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
import com.raltalor.purple.android.presenter.storytelling.StorytellingComponent
import com.raltalor.purple.android.presenter.storytelling.StorytellingPresenter

/**
 * Activity-level component built through its Builder. Each inject method takes an
 * already-created instance of the named type, so fragments, dialogs and preferences get their
 * dependencies through it.
 */
interface AppComponent {

    /**
     * Overloads are chosen by the argument's static type at compile time, so an instance held only
     * as Fragment or another shared base type matches none of these and does not compile against
     * this interface.
     */
    fun inject(presenterFragment: DefaultStorageMissingDialogFragment)

    fun inject(contentPreference: MoveContentPreference)

    fun inject(webFragment: WebFragment)

    fun inject(onboardingFragment: HtmlOnboardingFragment)

    fun inject(splashFragment: SplashFragment)

    fun inject(issueCleanupIssueCountPreference: IssueCleanupIssueCountPreference)

    fun inject(appMenuFragment: AppMenuFragment)

    fun inject(issueCleanupMaxDaysPreference: IssueCleanupMaxDaysPreference)

    fun inject(appAccessPermissionDeniedDialogFragment: AppAccessPermissionDeniedDialogFragment)

    /**
     * MainActivity appears both here and in Builder.activity: the builder binds the instance to
     * the component, while this overload fills the activity's own injected members.
     */
    fun inject(mainActivity: MainActivity)

    fun inject(appUpdateDialogFragment: AppStatusErrorDialogFragment)

    fun inject(deleteContentPreference: DeleteContentPreference)

    fun inject(deleteContentPreference: TrackingPreference)

    fun inject(appInfoFragment: AppInfoFragment)

    fun inject(settingsPreference: LinkPreference)

    fun inject(settingsPreference: ActionPreference)

    fun inject(presenterFragment: MoveContentProgressDialogFragment)

    fun inject(settingsFragment: SettingsFragment)

    fun inject(presenterFragment: ExternalStorageFoundDialogFragment)

    fun inject(presenterFragment: DeleteContentProgressDialogFragment)

    fun inject(storagePreference: StoragePreference)

    fun inject(issueCleanupModePreference: IssueCleanupModePreference)

    fun inject(deleteContentDialogFragment: DeleteContentDialogFragment)

    fun inject(appUpdateDialogFragment: AppUpdateDialogFragment)

    fun inject(loginFragment: HtmlEntitlementLoginFragment)

    fun inject(fragment: PrivacyManagerFragment)

    fun storytellingComponentBuilder(): StorytellingComponent.Builder

    /**
     * The default body returns the storytelling builder itself, typed as
     * StorytellingPresenter.Factory; this compiles only because StorytellingComponent.Builder is a
     * subtype of that factory, so each call yields whatever storytellingComponentBuilder returns.
     */
    fun getStorytellingPresenterFactory(): StorytellingPresenter.Factory
        = storytellingComponentBuilder()

    /**
     * Obtained from ApplicationComponent.activityComponentBuilder. Setters return the builder
     * so calls chain before build, and activity binds one MainActivity to the component.
     */
    interface Builder {

        fun activity(mainActivity: MainActivity): Builder

        // Creates the AppComponent from what was set on this builder, so activity comes before
        // this call.
        fun build(): AppComponent
    }
}
