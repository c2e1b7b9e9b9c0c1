/*
 * Builds and wires the application's object graph in four nested scopes: application, activity,
 * storytelling (one opened piece of content) and storytelling fragment. Each scope is a builder
 * that collects required inputs and then constructs an implementation, which assigns provider
 * fields in dependency order and fills members of Android objects through their inject overloads.
 * Providers wrapped with DoubleCheck cache one instance per scope object, so application-level
 * services are shared by every child scope built from the same application component. Two
 * placeholders (DelegateFactory) close the dependency cycles around the catalog repository and the
 * entitlement manager during application setup. Calls must run in order: builder(),
 * application(...), dependencies(...), build(), then activityComponentBuilder(), then
 * storytellingComponentBuilder(), then storytellingFragmentComponentBuilder().
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import accounts.AccountServiceImpl;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler;
import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.catalog.DaggerWorkerFactory;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.cmp.PrivacyManagerFragment;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleUserManager;
import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.PresenterStorytellingFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingComponent;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentComponent;
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.push.FcmIntentService;
import com.raltalor.purple.android.push.PurplePushListener;
import com.raltalor.purple.android.push.PurplePushManager;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.rating.RatingManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment;
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment;
import com.raltalor.purple.android.ui.WebViewLifecycleManager;
import com.raltalor.purple.android.ui.about.AppInfoFragment;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment;
import com.raltalor.purple.android.ui.menu.AppMenuFragment;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModel;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;
import com.raltalor.purple.android.ui.settings.DeleteContentPreference;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreference;
import com.raltalor.purple.android.ui.settings.MoveContentPreference;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.SettingsFragment;
import com.raltalor.purple.android.ui.settings.StoragePreference;
import com.raltalor.purple.android.ui.settings.TrackingPreference;
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.ui.splash.SplashFragment;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.WebFragment;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import javax.inject.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.Serializer;

/**
 * Entry point with a private constructor and a single static builder() method; the unchecked
 * suppression covers the raw Provider cast when the worker factory map is built and the generic
 * factory calls in the initialize methods.
 */
@SuppressWarnings("unchecked")
public final class DaggerPurpleComponent {
    private DaggerPurpleComponent() {
    }

    /**
     * Returns a fresh ComponentBuilder on every call, so two build() calls produce two independent
     * graphs, each with its own cached singletons; nothing is shared between them.
     */
    public static ApplicationComponent.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects the one required input for an activity-scoped component and binds it to the parent
     * application component passed in at construction.
     */
    private static final class ActivityComponentBuilder implements AppComponent.Builder {
        private final AppComponentImpl appComponent;

        private MainActivity activity;

        private ActivityComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityComponentBuilder activity(MainActivity activity) {
            // checkNotNull throws NullPointerException right here on a null activity, so a null is
            // never stored; a call that never happens is caught later in build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException naming MainActivity if activity(...) was never called,
            // so an ActivityComponentImpl is never created without its activity.
            Preconditions.checkBuilderRequirement(activity, MainActivity.class);
            return new ActivityComponentImpl(appComponent, activity);
        }
    }

    /**
     * Activity scope: every provider wrapped in DoubleCheck here caches one instance per
     * ActivityComponentImpl, so each MainActivity component gets its own action URL handlers and
     * JavaScript interface factory, while everything reached through appComponent is shared across
     * all activities.
     */
    private static final class ActivityComponentImpl implements AppComponent {
        private final AppComponentImpl appComponent;

        /**
         * Self reference handed to StorytellingComponentBuilder so storytelling components can
         * read this component's providers, in particular webViewProvider.
         */
        private final ActivityComponentImpl activityComponentImpl = this;

        private Provider<MainActivity> activityProvider;

        private Provider<PurpleAppActionUrlHandler> actionUrlHandlerProvider;

        private Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider;

        private Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider;

        /**
         * Holds the object returned by MainActivityViewModelProvider.create(); it is the single
         * input of the ViewModelCreator provider built next in initialize.
         */
        private MainActivityViewModelProvider onboardingModule;

        private Provider<ViewModelCreator> onboardingViewModelFactoryProvider;

        private Provider<HtmlOnboardingFragmentViewModel> htmlOnboardingViewModelProvider;

        private Provider<com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory> webViewProvider;

        private Provider<AppMenuFragmentViewModel> appMenuViewModelProvider;

        /**
         * Holds the environment, kiosk and entitlement manager providers;
         * entitlementLoginViewModelProvider wraps it so each get returns a factory object that
         * draws on these three.
         */
        private com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelDelegateFactory entitlementLoginModule;

        private Provider<com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelFactory> entitlementLoginViewModelProvider;

        private Provider<DeleteContentProgressDialogViewModel> deleteContentViewModelProvider;

        private Provider<MoveContentProgressDialogViewModel> moveContentViewModelProvider;

        /**
         * Stores the parent before initialize runs, because initialize reads many appComponent
         * provider fields while building the activity-scoped providers.
         */
        private ActivityComponentImpl(AppComponentImpl appComponent, MainActivity activityParam) {
            this.appComponent = appComponent;
            initialize(activityParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MainActivity activityParam) {
            // Wraps the builder's activity so every get returns that same MainActivity; it must be
            // assigned before the three handler factories below, since each factory captures the
            // field's value when created and would otherwise capture null.
            this.activityProvider = InstanceFactory.create(activityParam);
            // DoubleCheck builds the handler on its first get and returns the same one afterwards;
            // injectMainActivity is its only reader, so repeated inject(MainActivity) calls on one
            // component receive one shared handler.
            this.actionUrlHandlerProvider =
                            DoubleCheck.provider(com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandlerFactory.create(this.activityProvider, this.appComponent.actionUrlManagerProvider, this.appComponent.configurationProvider, this.appComponent.feedbackEmailHelperProvider, this.appComponent.dispatcherProvider));
            // Navigation handler draws on the app-scoped download, tracking and issue cleanup
            // providers besides the common activity, URL manager, configuration and dispatcher
            // inputs; cached per activity component like the other two handlers.
            this.navigationActionUrlHandlerProvider =
                            DoubleCheck.provider(NavigationActionUrlHandlerFactory.create(this.activityProvider, this.appComponent.actionUrlManagerProvider, this.appComponent.configurationProvider, this.appComponent.environmentManagerProvider, this.appComponent.downloadableIssueServiceProvider, this.appComponent.trackingManagerProvider, this.appComponent.issueCleanupManagerProvider, this.appComponent.dispatcherProvider));
            // Entitlement handler reads entitlementManagerProvider, which on the app side is a
            // DelegateFactory filled during application setup; because the app component is fully
            // constructed before any activity builder exists, the delegate is always set by the
            // time this handler is requested.
            this.entitlementActionUrlHandlerProvider =
                            DoubleCheck.provider(EntitlementActionUrlHandlerFactory.create(this.activityProvider, this.appComponent.actionUrlManagerProvider, this.appComponent.environmentManagerProvider, this.appComponent.entitlementManagerProvider, this.appComponent.kioskManagerProvider, this.appComponent.trackingManagerProvider, this.appComponent.dispatcherProvider));
            this.onboardingModule = MainActivityViewModelProvider.create();
            // Not wrapped in DoubleCheck, so every get builds a new ViewModelCreator from the same
            // onboardingModule; injectMainActivity therefore hands each injected activity its own
            // creator.
            this.onboardingViewModelFactoryProvider = MainActivityViewModelFactory.create(this.onboardingModule);
            // Uncached as well: each get creates a new HtmlOnboardingFragmentViewModel from the
            // configuration and onboarding manager, and htmlOnboardingViewModelFactory draws from
            // this provider.
            this.htmlOnboardingViewModelProvider =
                            onboarding.HtmlOnboardingFragmentViewModelFactory.create(this.appComponent.configurationProvider, this.appComponent.onboardingManagerProvider);
            // Cached JavaScript interface factory built from twenty app-scoped providers; the same
            // instance goes to WebFragment, HtmlOnboardingFragment and
            // HtmlEntitlementLoginFragment here, and to ContentLoaderFragment and
            // PresenterStorytellingFragment through the storytelling components that hold this
            // activity component.
            this.webViewProvider =
                            DoubleCheck.provider(com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactoryFactory.create(this.appComponent.accountServiceProvider, this.appComponent.actionUrlManagerProvider, this.appComponent.resourcesManagerProvider, this.appComponent.bookmarkManagerProvider, this.appComponent.connectivityServiceProvider, this.appComponent.consentManagementPlatformProvider, this.appComponent.dispatcherProvider, this.appComponent.downloadableIssueServiceProvider, this.appComponent.entitlementManagerProvider, this.appComponent.catalogRepositoryProvider, this.appComponent.issueCleanupManagerProvider, this.appComponent.issueContentManagerProvider, this.appComponent.kioskContextProvider, this.appComponent.kioskManagerProvider, this.appComponent.purchasesManagerProvider, this.appComponent.settingsDataStoreProvider, this.appComponent.subscriptionCodesManagerProvider, this.appComponent.trackingManagerProvider, this.appComponent.sharingManagerProvider, this.appComponent.coroutineScopeProvider));
            // Uncached provider of the menu view model; appMenuViewModelFactory wraps it and is
            // the only place it is read.
            this.appMenuViewModelProvider = com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModelFactory.create(this.appComponent.appMenuManagerProvider);
            this.entitlementLoginModule = com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelDelegateFactory.create(this.appComponent.environmentManagerProvider, this.appComponent.kioskManagerProvider, this.appComponent.entitlementManagerProvider);
            // Each get returns a new factory object wrapping the same entitlementLoginModule, so
            // every HtmlEntitlementLoginFragment injection receives a distinct factory.
            this.entitlementLoginViewModelProvider = com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelFactoryImpl.create(this.entitlementLoginModule);
            // Delete view model reads the kiosk manager, the uncached content storage provider and
            // the downloadable issue service; not cached, so each get yields a new view model.
            this.deleteContentViewModelProvider =
                            com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModelFactory.create(this.appComponent.kioskManagerProvider, this.appComponent.contentStorageProvider, this.appComponent.downloadableIssueServiceProvider);
            // Move view model uses the same storage and downloadable issue providers as the delete
            // view model but not the kiosk manager; also uncached.
            this.moveContentViewModelProvider = com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModelFactory.create(this.appComponent.contentStorageProvider, this.appComponent.downloadableIssueServiceProvider);
        }

        /**
         * Each of these four helpers returns a new ProviderViewModelFactory on every call,
         * wrapping an uncached view model provider, so the factory object is never shared between
         * two injected fragments.
         */
        private storytelling.ProviderViewModelFactory<AppMenuFragmentViewModel> appMenuViewModelFactory() {
            return new storytelling.ProviderViewModelFactory<>(appMenuViewModelProvider);
        }

        private storytelling.ProviderViewModelFactory<DeleteContentProgressDialogViewModel> deleteContentViewModelFactory() {
            return new storytelling.ProviderViewModelFactory<>(deleteContentViewModelProvider);
        }

        private storytelling.ProviderViewModelFactory<HtmlOnboardingFragmentViewModel> htmlOnboardingViewModelFactory() {
            return new storytelling.ProviderViewModelFactory<>(htmlOnboardingViewModelProvider);
        }

        private storytelling.ProviderViewModelFactory<MoveContentProgressDialogViewModel> moveContentViewModelFactory() {
            return new storytelling.ProviderViewModelFactory<>(moveContentViewModelProvider);
        }

        /**
         * New IssueCleanupSettings on each call around appSettings(); every preference gets its
         * own wrapper while the settings manager beneath comes from the cached
         * settingsManagerProvider and is the same across all of them.
         */
        private com.raltalor.purple.android.ui.settings.IssueCleanupSettings issueCleanupSettings() {
            return new com.raltalor.purple.android.ui.settings.IssueCleanupSettings(this.appComponent.appSettings());
        }

        /**
         * Each public inject overload forwards to a private method that assigns the target's
         * members through its Injector helper classes in a fixed order; the returned instance is
         * not used by the caller.
         */
        @Override
        public void inject(DefaultStorageMissingDialogFragment fragment) {
            injectDefaultStorageMissingDialog(fragment);
        }

        @Override
        public void inject(WebFragment fragment) {
            injectWebFragment(fragment);
        }

        @Override
        public void inject(HtmlOnboardingFragment fragment) {
            injectHtmlOnboardingFragment(fragment);
        }

        @Override
        public void inject(MoveContentPreference preference) {
            injectMoveContentPreference(preference);
        }

        @Override
        public void inject(IssueCleanupMaxDaysPreference preference) {
            injectIssueCleanupMaxDays(preference);
        }

        @Override
        public void inject(AppMenuFragment fragment) {
            injectAppMenuFragment(fragment);
        }

        /**
         * The permission-denied dialog is filled by injectSplashView, which sets only the app
         * initialization manager.
         */
        @Override
        public void inject(com.raltalor.purple.android.ui.splash.AppAccessPermissionDeniedDialogFragment splashView) {
            injectSplashView(splashView);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(AppStatusErrorDialogFragment fragment) {
            injectAppStatusErrorDialog(fragment);
        }

        /**
         * Returns a new builder on every call, bound to this activity component, so each opened
         * piece of content gets its own storytelling component and its own cached presenter,
         * loader and content source.
         */
        @Override
        public StorytellingComponent.Builder storytellingComponentBuilder() {
            return new StorytellingComponentBuilder(appComponent, activityComponentImpl);
        }

        @Override
        public void inject(DeleteContentPreference preference) {
            injectDeleteContentPreference(preference);
        }

        @Override
        public void inject(com.raltalor.purple.android.ui.settings.LinkPreference preference) {}

        @Override
        public void inject(com.raltalor.purple.android.ui.settings.DeleteContentDialogFragment fragment) {}

        @Override
        public void inject(PrivacyManagerFragment fragment) {
            injectPrivacyManagerFragment(fragment);
        }

        @Override
        public void inject(MoveContentProgressDialogFragment fragment) {
            injectMoveContentProgressDialog(fragment);
        }

        @Override
        public void inject(HtmlEntitlementLoginFragment fragment) {
            injectHtmlEntitlementLoginFragment(fragment);
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(StoragePreference preference) {
            injectStoragePreference(preference);
        }

        @Override
        public void inject(ExternalStorageFoundDialogFragment fragment) {
            injectExternalStorageFoundDialog(fragment);
        }

        @Override
        public void inject(com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment fragment) {
            injectAppUpdateDialog(fragment);
        }

        @Override
        public void inject(SplashFragment fragment) {
            injectSplashFragment(fragment);
        }

        @Override
        public void inject(IssueCleanupIssueCountPreference preference) {
            injectIssueCleanupIssueCount(preference);
        }

        @Override
        public void inject(DeleteContentProgressDialogFragment fragment) {
            injectDeleteContentProgressDialog(fragment);
        }

        @Override
        public void inject(IssueCleanupModePreference preference) {
            injectIssueCleanupMode(preference);
        }

        @Override
        public void inject(com.raltalor.purple.android.ui.settings.ActionPreference preference) {}

        @Override
        public void inject(AppInfoFragment fragment) {
            injectAppInfoFragment(fragment);
        }

        @Override
        public void inject(TrackingPreference preference) {
            injectTrackingPreference(preference);
        }

        /**
         * Base fragment tracking manager first, then the fragment's own kiosk context, presenter
         * registry and menu manager; all four come from cached app-scoped providers.
         */
        private AppInfoFragment injectAppInfoFragment(AppInfoFragment instance) {
            com.raltalor.purple.android.ui.BaseFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            com.raltalor.purple.android.ui.about.AppInfoFragmentInjector.injectKioskContext(instance, this.appComponent.kioskContextProvider.get());
            com.raltalor.purple.android.ui.about.AppInfoFragmentInjector.injectPresenterRegistry(instance, this.appComponent.presenterRegistryProvider.get());
            com.raltalor.purple.android.ui.about.AppInfoFragmentInjector.injectAppMenuManager(instance, this.appComponent.appMenuManagerProvider.get());
            return instance;
        }

        /**
         * Besides four cached app services, receives a new view model factory from
         * appMenuViewModelFactory, which creates a fresh menu view model per request.
         */
        private AppMenuFragment injectAppMenuFragment(AppMenuFragment instance) {
            com.raltalor.purple.android.ui.BaseFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            com.raltalor.purple.android.ui.menu.AppMenuFragmentInjector.injectAppMenuManager(instance, this.appComponent.appMenuManagerProvider.get());
            com.raltalor.purple.android.ui.menu.AppMenuFragmentInjector.injectAppResourcesManager(instance, this.appComponent.appResourcesManagerProvider.get());
            com.raltalor.purple.android.ui.menu.AppMenuFragmentInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            com.raltalor.purple.android.ui.menu.AppMenuFragmentInjector.injectViewModelFactory(instance, appMenuViewModelFactory());
            return instance;
        }

        /**
         * This dialog needs only the app initialization manager, the same cached instance the
         * splash fragment and the application receive.
         */
        private AppStatusErrorDialogFragment injectAppStatusErrorDialog(AppStatusErrorDialogFragment instance) {
            com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragmentInjector.injectAppInitializationManager(instance, this.appComponent.appInitializationManagerProvider.get());
            return instance;
        }

        /**
         * Receives the cached status manager and config manager; the status manager's first get
         * also constructs the catalog repository it depends on.
         */
        private com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment injectAppUpdateDialog(com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment instance) {
            com.raltalor.purple.android.ui.splash.AppUpdateDialogFragmentInjector.injectAppStatusManager(instance, this.appComponent.appStatusManagerProvider.get());
            com.raltalor.purple.android.ui.splash.AppUpdateDialogFragmentInjector.injectConfigManager(instance, this.appComponent.configManagerProvider.get());
            return instance;
        }

        /**
         * issueContentManager() and appSettings() are called directly rather than through a
         * provider field; each call wraps the cached app-wide PurpleIssueContentManager or
         * settings manager, so the underlying objects are shared.
         */
        private DefaultStorageMissingDialogFragment injectDefaultStorageMissingDialog(DefaultStorageMissingDialogFragment instance) {
            com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragmentInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragmentInjector.injectIssueContentManager(instance, this.appComponent.issueContentManager());
            com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragmentInjector.injectAppSettings(instance, this.appComponent.appSettings());
            return instance;
        }

        /**
         * contentStorage() calls the provider method on the application each time, so nothing
         * caches the storage object at this level, whereas the downloadable issue service is the
         * cached app instance.
         */
        private DeleteContentPreference injectDeleteContentPreference(DeleteContentPreference instance) {
            com.raltalor.purple.android.ui.settings.DeleteContentPreferenceInjector.injectContentStorage(instance, this.appComponent.contentStorage());
            com.raltalor.purple.android.ui.settings.DeleteContentPreferenceInjector.injectDownloadableIssueService(instance, this.appComponent.downloadableIssueServiceProvider.get());
            return instance;
        }

        /**
         * Only member is a new view model factory; the view model it yields is built from the
         * kiosk manager, storage and downloadable issue service.
         */
        private DeleteContentProgressDialogFragment injectDeleteContentProgressDialog(DeleteContentProgressDialogFragment instance) {
            com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragmentInjector.injectViewModelFactory(instance, deleteContentViewModelFactory());
            return instance;
        }

        /**
         * Receives the same three members as the default storage missing dialog, taken from the
         * same sources in the same order.
         */
        private ExternalStorageFoundDialogFragment injectExternalStorageFoundDialog(ExternalStorageFoundDialogFragment instance) {
            com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragmentInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragmentInjector.injectIssueContentManager(instance, this.appComponent.issueContentManager());
            com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragmentInjector.injectAppSettings(instance, this.appComponent.appSettings());
            return instance;
        }

        /**
         * Takes the concrete PurpleKioskContext from purpleKioskContextProvider, while most other
         * targets get KioskContext from kioskContextProvider, which is built from that same cached
         * PurpleKioskContext.
         */
        private HtmlEntitlementLoginFragment injectHtmlEntitlementLoginFragment(HtmlEntitlementLoginFragment instance) {
            com.raltalor.purple.android.ui.BaseFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentInjector.injectAppMenuManager(instance, this.appComponent.appMenuManagerProvider.get());
            com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentInjector.injectPurpleKioskContext(instance, this.appComponent.purpleKioskContextProvider.get());
            // A new view model factory object is returned by this get for each injection, while
            // the JavaScript interface factory on the next line is the activity's cached one.
            com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentInjector.injectViewModelFactory(instance, this.entitlementLoginViewModelProvider.get());
            com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentInjector.injectJavaScriptInterfaceFactory(instance, this.webViewProvider.get());
            return instance;
        }

        /**
         * Nine members; settingsDataStore() wraps the cached default store on each call, and the
         * JavaScript interface factory is the same instance WebFragment and the entitlement login
         * fragment receive from this component.
         */
        private HtmlOnboardingFragment injectHtmlOnboardingFragment(HtmlOnboardingFragment instance) {
            com.raltalor.purple.android.ui.BaseFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            onboarding.HtmlOnboardingFragmentInjector.injectKioskContext(instance, this.appComponent.kioskContextProvider.get());
            onboarding.HtmlOnboardingFragmentInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            onboarding.HtmlOnboardingFragmentInjector.injectSettingsDataStore(instance, this.appComponent.settingsDataStore());
            onboarding.HtmlOnboardingFragmentInjector.injectViewModelFactory(instance, htmlOnboardingViewModelFactory());
            onboarding.HtmlOnboardingFragmentInjector.injectJavaScriptInterfaceFactory(instance, this.webViewProvider.get());
            onboarding.HtmlOnboardingFragmentInjector.injectOnboardingManager(instance, this.appComponent.onboardingManagerProvider.get());
            onboarding.HtmlOnboardingFragmentInjector.injectEntitlementManager(instance, this.appComponent.entitlementManagerProvider.get());
            onboarding.HtmlOnboardingFragmentInjector.injectEnvironmentManager(instance, this.appComponent.environmentManagerProvider.get());
            return instance;
        }

        /**
         * The three cleanup preferences receive identical members: a new IssueCleanupSettings and
         * an issueCleanupManager() result wrapping the one cached PurpleIssueCleanupManager.
         */
        private IssueCleanupIssueCountPreference injectIssueCleanupIssueCount(IssueCleanupIssueCountPreference instance) {
            com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreferenceInjector.injectIssueCleanupSettings(instance, issueCleanupSettings());
            com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreferenceInjector.injectIssueCleanupManager(instance, this.appComponent.issueCleanupManager());
            return instance;
        }

        private IssueCleanupMaxDaysPreference injectIssueCleanupMaxDays(IssueCleanupMaxDaysPreference instance) {
            com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreferenceInjector.injectIssueCleanupSettings(instance, issueCleanupSettings());
            com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreferenceInjector.injectIssueCleanupManager(instance, this.appComponent.issueCleanupManager());
            return instance;
        }

        private IssueCleanupModePreference injectIssueCleanupMode(IssueCleanupModePreference instance) {
            com.raltalor.purple.android.ui.settings.IssueCleanupModePreferenceInjector.injectIssueCleanupSettings(instance, issueCleanupSettings());
            com.raltalor.purple.android.ui.settings.IssueCleanupModePreferenceInjector.injectIssueCleanupManager(instance, this.appComponent.issueCleanupManager());
            return instance;
        }

        /**
         * Fills base activity members first, then the base Purple activity members, then
         * MainActivity's own; the three action URL handlers are cached per activity component, and
         * firebaseService is the builder's instance handed over directly without a provider.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            com.raltalor.purple.android.ui.BaseActivityInjector.injectAppStatusManager(instance, this.appComponent.appStatusManagerProvider.get());
            com.raltalor.purple.android.ui.BaseActivityInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            com.raltalor.purple.android.ui.BaseActivityInjector.injectConfigManager(instance, this.appComponent.configManagerProvider.get());
            com.raltalor.purple.android.ui.BaseActivityInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            com.raltalor.purple.android.ui.BaseActivityInjector.injectAppResourcesManager(instance, this.appComponent.appResourcesManagerProvider.get());
            com.raltalor.purple.android.ui.BaseActivityInjector.injectKioskContext(instance, this.appComponent.kioskContextProvider.get());
            com.raltalor.purple.android.ui.BaseActivityInjector.injectAppStatusChecker(instance, this.appComponent.appStatusCheckerProvider.get());
            com.raltalor.purple.android.ui.BasePurpleActivityInjector.injectSharingManager(instance, this.appComponent.sharingManagerProvider.get());
            com.raltalor.purple.android.ui.BasePurpleActivityInjector.injectConsentManagementPlatformFactory(instance, this.appComponent.consentManagementPlatformFactoryProvider.get());
            MainActivityInjector.injectPurpleAppActionUrlHandler(instance, this.actionUrlHandlerProvider.get());
            MainActivityInjector.injectNavigationActionUrlHandler(instance, this.navigationActionUrlHandlerProvider.get());
            MainActivityInjector.injectEntitlementActionUrlHandler(instance, this.entitlementActionUrlHandlerProvider.get());
            MainActivityInjector.injectDispatcherProvider(instance, this.appComponent.dispatcherProvider.get());
            // onboardingViewModelFactoryProvider is uncached, so each injection creates a new
            // ViewModelCreator from onboardingModule.
            MainActivityInjector.injectViewModelCreator(instance, this.onboardingViewModelFactoryProvider.get());
            MainActivityInjector.injectIssueContentManager(instance, this.appComponent.issueContentManager());
            MainActivityInjector.injectEntitlementManager(instance, this.appComponent.entitlementManagerProvider.get());
            MainActivityInjector.injectEnvironmentManager(instance, this.appComponent.environmentManagerProvider.get());
            MainActivityInjector.injectAppSettings(instance, this.appComponent.appSettings());
            MainActivityInjector.injectErrorReporter(instance, this.appComponent.errorReporterProvider.get());
            MainActivityInjector.injectInstallReferrerService(instance, this.appComponent.installReferrerServiceProvider.get());
            MainActivityInjector.injectPersistentDataService(instance, this.appComponent.persistentDataServiceProvider.get());
            // Same FirebaseService object given to ComponentBuilder.dependencies; the push manager
            // receives it through firebaseServiceProvider, which wraps that identical instance.
            MainActivityInjector.injectFirebaseService(instance, this.appComponent.firebaseService);
            MainActivityInjector.injectRatingManager(instance, this.appComponent.ratingManagerProvider.get());
            MainActivityInjector.injectPushManager(instance, this.appComponent.pushManagerProvider.get());
            MainActivityInjector.injectUserInteractionTracker(instance, this.appComponent.userInteractionTrackerProvider.get());
            return instance;
        }

        /**
         * Same pair of members as DeleteContentPreference: storage from contentStorage() and the
         * cached downloadable issue service.
         */
        private MoveContentPreference injectMoveContentPreference(MoveContentPreference instance) {
            com.raltalor.purple.android.ui.settings.MoveContentPreferenceInjector.injectContentStorage(instance, this.appComponent.contentStorage());
            com.raltalor.purple.android.ui.settings.MoveContentPreferenceInjector.injectDownloadableIssueService(instance, this.appComponent.downloadableIssueServiceProvider.get());
            return instance;
        }

        /**
         * Only member is a new factory over the uncached move view model provider.
         */
        private MoveContentProgressDialogFragment injectMoveContentProgressDialog(MoveContentProgressDialogFragment instance) {
            com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragmentInjector.injectViewModelFactory(instance, moveContentViewModelFactory());
            return instance;
        }

        /**
         * Tracking manager plus the cached consent platform, which the consent factory builds on
         * first get from application, app settings, dynamic config and configuration.
         */
        private PrivacyManagerFragment injectPrivacyManagerFragment(PrivacyManagerFragment instance) {
            com.raltalor.purple.android.ui.BaseFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            consentwiring.PrivacyManagerFragmentInjector.injectConsentManagementPlatform(instance, this.appComponent.consentManagementPlatformProvider.get());
            return instance;
        }

        /**
         * Sets its tracking manager through SettingsFragmentInjector rather than
         * BaseFragmentInjector; receives the consent platform factory, not the platform itself.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            com.raltalor.purple.android.ui.settings.SettingsFragmentInjector.injectContentStorage(instance, this.appComponent.contentStorage());
            com.raltalor.purple.android.ui.settings.SettingsFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            com.raltalor.purple.android.ui.settings.SettingsFragmentInjector.injectConsentManagementPlatformFactory(instance, this.appComponent.consentManagementPlatformFactoryProvider.get());
            com.raltalor.purple.android.ui.settings.SettingsFragmentInjector.injectConfigManager(instance, this.appComponent.configManagerProvider.get());
            com.raltalor.purple.android.ui.settings.SettingsFragmentInjector.injectIssueCleanupManager(instance, this.appComponent.issueCleanupManager());
            com.raltalor.purple.android.ui.settings.SettingsFragmentInjector.injectAppMenuManager(instance, this.appComponent.appMenuManagerProvider.get());
            return instance;
        }

        /**
         * Twelve members, the most of any fragment here; the first get of each cached provider
         * builds that service and everything it depends on, so this injection can construct much
         * of the app graph at once.
         */
        private SplashFragment injectSplashFragment(SplashFragment instance) {
            com.raltalor.purple.android.ui.BaseFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectAppStatusManager(instance, this.appComponent.appStatusManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectConfigManager(instance, this.appComponent.configManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectAppResourcesManager(instance, this.appComponent.appResourcesManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectKioskContext(instance, this.appComponent.kioskContextProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectAppStatusChecker(instance, this.appComponent.appStatusCheckerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectAppInitializationManager(instance, this.appComponent.appInitializationManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectConsentManagementPlatform(instance, this.appComponent.consentManagementPlatformProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectOnboardingManager(instance, this.appComponent.onboardingManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectEntitlementManager(instance, this.appComponent.entitlementManagerProvider.get());
            com.raltalor.purple.android.ui.splash.SplashFragmentInjector.injectEnvironmentManager(instance, this.appComponent.environmentManagerProvider.get());
            return instance;
        }

        /**
         * Receives both the app settings and a new IssueCleanupSettings around those same
         * settings, plus storage and the downloadable issue service.
         */
        private StoragePreference injectStoragePreference(StoragePreference instance) {
            com.raltalor.purple.android.ui.settings.StoragePreferenceInjector.injectAppSettings(instance, this.appComponent.appSettings());
            com.raltalor.purple.android.ui.settings.StoragePreferenceInjector.injectIssueCleanupSettings(instance, issueCleanupSettings());
            com.raltalor.purple.android.ui.settings.StoragePreferenceInjector.injectContentStorage(instance, this.appComponent.contentStorage());
            com.raltalor.purple.android.ui.settings.StoragePreferenceInjector.injectDownloadableIssueService(instance, this.appComponent.downloadableIssueServiceProvider.get());
            return instance;
        }

        /**
         * Gets a new IssueCleanupSettings together with the cached tracking manager.
         */
        private TrackingPreference injectTrackingPreference(TrackingPreference instance) {
            com.raltalor.purple.android.ui.settings.TrackingPreferenceInjector.injectIssueCleanupSettings(instance, issueCleanupSettings());
            com.raltalor.purple.android.ui.settings.TrackingPreferenceInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            return instance;
        }

        /**
         * Serves the permission-denied dialog through SplashViewInjector, setting only the app
         * initialization manager.
         */
        private com.raltalor.purple.android.ui.splash.AppAccessPermissionDeniedDialogFragment injectSplashView(com.raltalor.purple.android.ui.splash.AppAccessPermissionDeniedDialogFragment instance) {
            com.raltalor.purple.android.ui.splash.SplashViewInjector.injectAppInitializationManager(instance, this.appComponent.appInitializationManagerProvider.get());
            return instance;
        }

        /**
         * The JavaScript interface factory is the activity's cached one; the remaining five
         * members are app-scoped.
         */
        private WebFragment injectWebFragment(WebFragment instance) {
            com.raltalor.purple.android.ui.BaseFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            com.raltalor.purple.android.ui.web.WebFragmentInjector.injectKioskContext(instance, this.appComponent.kioskContextProvider.get());
            com.raltalor.purple.android.ui.web.WebFragmentInjector.injectConnectivityService(instance, this.appComponent.connectivityServiceProvider.get());
            com.raltalor.purple.android.ui.web.WebFragmentInjector.injectAppMenuManager(instance, this.appComponent.appMenuManagerProvider.get());
            com.raltalor.purple.android.ui.web.WebFragmentInjector.injectResourcesManager(instance, this.appComponent.resourcesManagerProvider.get());
            com.raltalor.purple.android.ui.web.WebFragmentInjector.injectJavaScriptInterfaceFactory(instance, this.webViewProvider.get());
            return instance;
        }
    }

    /**
     * Application scope, created once per ComponentBuilder.build(); providers wrapped in
     * DoubleCheck hold the single app-wide instance shared by every activity, storytelling and
     * fragment component built from it, while unwrapped providers call their factory again on each
     * get.
     */
    private static final class AppComponentImpl implements ApplicationComponent {
        /**
         * Self reference passed to each ActivityComponentBuilder so activity components read this
         * component's provider fields.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Assigned first in initialize because a large share of later factories, and many
         * child-scope factories, take the dispatcher provider.
         */
        private Provider<dispatchers.DispatcherProvider> dispatcherProvider;

        private Provider<AppInitializationManager> appInitializationManagerProvider;

        private Provider<Application> applicationProvider;

        private Provider<settings.SettingsManager> settingsManagerProvider;

        /**
         * Cached default store; settingsDataStoreProvider below is an uncached adapter over it,
         * and settingsDataStore() does the same conversion on demand.
         */
        private Provider<metadata.ContentStore> defaultSettingsDataStoreProvider;

        private Provider<metadata.MetadataManager> settingsDataStoreProvider;

        private Provider<com.raltalor.purple.android.config.AppConfigManager> configManagerProvider;

        private Provider<com.raltalor.purple.android.AppStateSource> appInfoProvider;

        /**
         * Resources, context, shared preferences and the connectivity manager are uncached and
         * derived from the application on each get.
         */
        private Provider<Resources> resourcesProvider;

        private Provider<Context> contextProvider;

        private Provider<SharedPreferences> sharedPreferencesProvider;

        private Provider<persistence.PersistentDataService> persistentDataServiceProvider;

        private Provider<com.raltalor.purple.android.config.ConfigurationManager> configurationProvider;

        private Provider<ConnectivityManager> connectivityManagerProvider;

        private Provider<com.raltalor.purple.android.commons.connectivity.ConnectivityService> connectivityServiceProvider;

        private Provider<okhttp3.Interceptor> appInterceptorProvider;

        private Provider<okhttp3.Interceptor> catalogInterceptorProvider;

        /**
         * Set of the two interceptors above, consumed by the OkHttp client provider.
         */
        private Provider<Set<okhttp3.Interceptor>> interceptorsProvider;

        private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

        private Provider<okhttp3.OkHttpClient> okHttpClientProvider;

        private Provider<PurpleAppResourcesManager> appResourcesManagerProvider;

        private Provider<com.raltalor.purple.android.resources.AppResourcesManager> resourcesManagerProvider;

        private Provider<errors.ErrorReporter> errorReporterProvider;

        private Provider<ActionUrlMapper> actionUrlMapperProvider;

        private Provider<CoroutineScope> coroutineScopeProvider;

        private Provider<ActionUrlManager> actionUrlManagerProvider;

        private Provider<PurpleDeviceIdManager> purpleDeviceIdManagerProvider;

        private Provider<device.DeviceIdManager> deviceIdManagerProvider;

        private Provider<push.FirebaseService> firebaseServiceProvider;

        private Provider<store.ApplicationStore> pushNotifierProvider;

        private Provider<PurplePushManager> purplePushManagerProvider;

        private Provider<PushManager> pushManagerProvider;

        private Provider<com.raltalor.purple.android.config.SettingsManager> appSettingsProvider;

        private Provider<PurpleDynamicConfigManager> purpleDynamicConfigManagerProvider;

        private Provider<com.raltalor.purple.android.config.DynamicConfigManager> dynamicConfigManagerProvider;

        private Provider<ConsentManagementPlatformFactory> consentManagementPlatformFactoryProvider;

        private Provider<ConsentManagementPlatform> consentManagementPlatformProvider;

        private Provider<com.raltalor.purple.android.tracking.DefaultUserInteractionTracker> defaultUserInteractionTrackerProvider;

        private Provider<com.raltalor.purple.android.tracking.UserInteractionManager> userInteractionTrackerProvider;

        private Provider<com.raltalor.purple.android.tracking.TrackingManager> trackingManagerProvider;

        private Provider<DefaultAppLifecycleService> defaultAppLifecycleServiceProvider;

        private Provider<app.lifecycle.LifecycleStateProvider> appLifecycleServiceProvider;

        private Provider<environment.EnvironmentManager> environmentManagerProvider;

        private Provider<okhttp3.HttpUrl> catalogBaseUrlProvider;

        private Provider<PurpleUserManager> purpleUserManagerProvider;

        private Provider<com.raltalor.purple.android.entitlement.UserManager> userManagerProvider;

        private Provider<accounts.AccountStorage> accountStorageProvider;

        private Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

        private Provider<AccountServiceImpl> accountServiceImplProvider;

        private Provider<account.AccountService> accountServiceProvider;

        private Provider<app.billing.BillingDataSource> billingDataSourceProvider;

        private Provider<EntitlementManager> entitlementManagerProvider;

        private Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider;

        private Provider<com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager> purchasesManagerProvider;

        private Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider;

        private Provider<com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager> subscriptionCodesManagerProvider;

        private Provider<app.content.PackageRepository> contentStorageProvider;

        private Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider;

        private Provider<app.content.IssueLookup> downloadableIssueServiceProvider;

        private Provider<kioskcore.DefaultIssueAccessChecker> defaultIssueAccessCheckerProvider;

        private Provider<kioskcore.IssueAccessChecker> issueAccessCheckerProvider;

        private Provider<kioskcore.CatalogContentUrlResolver> catalogContentUrlResolverProvider;

        private Provider<app.content.PackageBundleRequestFactory> contentUrlResolverProvider;

        private Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider;

        private Provider<IssueContentManager> issueContentManagerProvider;

        private Provider<SharedPreferences> bookmarkSharedPreferencesProvider;

        private Provider<com.raltalor.purple.android.bookmarks.SoftBookmarkManager> bookmarkPreferencesProvider;

        private Provider<DefaultKioskManager> defaultKioskManagerProvider;

        private Provider<com.raltalor.purple.android.kiosk.KioskStore> kioskManagerProvider;

        private Provider<okhttp3.HttpUrl> entitlementBaseUrlProvider;

        private Provider<retrofit2.Retrofit> retrofitProvider;

        private Provider<com.raltalor.purple.android.entitlement.EntitlementApi> entitlementApiProvider;

        private Provider<PurpleEntitlementManager> purpleEntitlementManagerProvider;

        private Provider<app.catalog.model.CatalogService> catalogClientConfigProvider;

        private Provider<CatalogDatabase> catalogDatabaseProvider;

        private Provider<AppStatusManager> appStatusManagerProvider;

        private Provider<persistence.CleanupStateStore> cleanupStateStoreProvider;

        private Provider<BookmarkDatabase> bookmarkDatabaseProvider;

        private Provider<PurpleBookmarkManager> purpleBookmarkManagerProvider;

        private Provider<com.raltalor.purple.android.bookmarks.BookmarkManager> bookmarkManagerProvider;

        private Provider<PurpleIssueCleanupManager> purpleIssueCleanupManagerProvider;

        private Provider<IssueCleanupManager> issueCleanupManagerProvider;

        private Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider;

        private Provider<com.raltalor.purple.android.catalog.CatalogSynchronizer> catalogSynchronizerProvider;

        /**
         * Holds the catalog synchronizer provider; catalogSynchronizationWorkerFactoryProvider
         * wraps it to hand out worker factories.
         */
        private com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerDelegateFactory catalogSynchronizationWorkerDelegateFactory;

        /**
         * Typed as Provider of Object, which is why the raw cast is needed when it is put into the
         * worker factory map.
         */
        private Provider<Object> catalogSynchronizationWorkerFactoryProvider;

        /**
         * Maps a worker class to the provider of its assisted factory; filled with a single entry
         * for CatalogSynchronizationWorker.
         */
        private Provider<Map<Class<? extends androidx.work.ListenableWorker>, Provider<com.raltalor.purple.android.catalog.WorkerAssistedFactory<?>>>> workerFactoriesProvider;

        private Provider<DaggerWorkerFactory> daggerWorkerFactoryProvider;

        private Provider<persistence.LocalStorage> kioskStateStoreProvider;

        private Provider<kioskcore.KioskPreferences> kioskPreferencesProvider;

        private Provider<PurpleKioskContext> purpleKioskContextProvider;

        private Provider<KioskContext> kioskContextProvider;

        private Provider<presenter.PresenterManager> presenterRegistryProvider;

        private Provider<PurpleKioskActionUrlHandler> purpleKioskActionUrlHandlerProvider;

        private Provider<PurplePushListener> purplePushListenerProvider;

        private Provider<RatingManager> ratingManagerProvider;

        private Provider<com.raltalor.purple.android.plugin.PluginManager> pluginManagerProvider;

        private Provider<AndroidInstallReferrerService> androidInstallReferrerServiceProvider;

        private Provider<com.raltalor.purple.android.installreferrer.InstallReferrerService> installReferrerServiceProvider;

        private Provider<WebViewLifecycleManager> webViewLifecycleManagerProvider;

        private Provider<AppStatusChecker> appStatusCheckerProvider;

        private Provider<SharingManager> sharingManagerProvider;

        private Provider<FeedbackEmailHelper> feedbackEmailHelperProvider;

        private Provider<onboarding.OnboardingManager> onboardingManagerProvider;

        private Provider<Serializer> serializerProvider;

        private Provider<PurpleAppMenuManager> purpleAppMenuManagerProvider;

        private Provider<com.raltalor.purple.android.menu.AppMenuManager> appMenuManagerProvider;

        private Provider<storytelling.ReaderStateHolder> readerStateHolderProvider;

        /**
         * Kept as a plain field so injectMainActivity can pass the instance directly; the push
         * manager reaches the same object through firebaseServiceProvider.
         */
        private final push.FirebaseService firebaseService;

        private final Application application;

        /**
         * Stores the two builder inputs, then runs initialize before initialize2; the second half
         * reads fields assigned by the first, such as androidInstallReferrerServiceProvider,
         * appStatusManagerProvider and kioskContextProvider, and would capture nulls if run first.
         */
        private AppComponentImpl(PurplePurchaseModule purplePurchaseModuleParam, kioskcore.IssueAccessModule issueAccessModuleParam, CatalogModule catalogModuleParam, PurpleApplicationModule purpleApplicationModuleParam, Application applicationParam, push.FirebaseService firebaseServiceParam) {
            this.firebaseService = firebaseServiceParam;
            this.application = applicationParam;
            initialize(purplePurchaseModuleParam, issueAccessModuleParam, catalogModuleParam, purpleApplicationModuleParam, applicationParam, firebaseServiceParam);
            initialize2(purplePurchaseModuleParam, issueAccessModuleParam, catalogModuleParam, purpleApplicationModuleParam, applicationParam, firebaseServiceParam);
        }

        /**
         * Calls the provider method on each invocation, so every caller of contentStorage() gets
         * whatever that method returns for the application, with no caching here.
         */
        private app.content.PackageRepository contentStorage() {
            return ProvideContentStorageFactory.provideConsentStore(this.application);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final PurplePurchaseModule purplePurchaseModuleParam, final kioskcore.IssueAccessModule issueAccessModuleParam, final CatalogModule catalogModuleParam, final PurpleApplicationModule purpleApplicationModuleParam, final Application applicationParam, final push.FirebaseService firebaseServiceParam) {
            // Dispatcher comes from the PurpleApplicationModule instance created in build();
            // cached for the life of this component.
            this.dispatcherProvider = DoubleCheck.provider(ProvideDispatcherProviderFactory.create(purpleApplicationModuleParam));
            this.appInitializationManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.AppInitializationManagerFactory.create(this.dispatcherProvider));
            // Wraps the builder's Application so every get returns that same object; most later
            // factories take this provider.
            this.applicationProvider = InstanceFactory.create(applicationParam);
            this.settingsManagerProvider = DoubleCheck.provider(ProvideSettingsManagerFactory.create(this.applicationProvider));
            this.defaultSettingsDataStoreProvider = DoubleCheck.provider(datastore.DefaultSettingsDataStoreFactory.create());
            // Uncached: each get converts the cached default store into a MetadataManager again.
            this.settingsDataStoreProvider = ProvideSettingsDataStoreFactory.create(this.defaultSettingsDataStoreProvider);
            // Config manager depends on the application, settings manager and metadata manager;
            // cached and read by logging, OkHttp, error reporting, tracking and many other
            // services.
            this.configManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.config.ConfigManagerFactory.create(this.applicationProvider, this.settingsManagerProvider, this.settingsDataStoreProvider));
            this.appInfoProvider = DoubleCheck.provider(AppInfoFactory.create(this.applicationProvider));
            this.resourcesProvider = system.ResourcesFactory.create(this.applicationProvider);
            this.contextProvider = system.ContextFactory.create(this.applicationProvider);
            this.sharedPreferencesProvider = com.raltalor.purple.android.SharedPreferencesFactory.create(this.contextProvider);
            // Cached persistent data service built from resources and shared preferences, both
            // re-derived from the application when first requested.
            this.persistentDataServiceProvider = DoubleCheck.provider(ProvidePersistentDataServiceFactory.create(this.resourcesProvider, this.sharedPreferencesProvider));
            // Uncached view over the cached config manager: each get asks that manager for its
            // configuration again.
            this.configurationProvider = ProvideConfigurationFactory.create(this.configManagerProvider);
            this.connectivityManagerProvider = system.ConnectivityManagerFactory.create(this.contextProvider);
            // Connectivity service is cached and built from the system connectivity manager and
            // the application.
            this.connectivityServiceProvider = DoubleCheck.provider(ProvideConnectivityServiceFactory.create(this.connectivityManagerProvider, this.applicationProvider));
            this.appInterceptorProvider = DoubleCheck.provider(ProvideAppInterceptorFactory.create(this.applicationProvider));
            this.catalogInterceptorProvider = DoubleCheck.provider(kioskcore.ProvideCatalogInterceptorFactory.create(this.applicationProvider));
            // builder(2, 0) declares two single-element providers and no collection providers;
            // each get assembles a new set holding the current instance from both, and because
            // both are cached the set always contains the same two interceptors.
            this.interceptorsProvider = SetFactory.<okhttp3.Interceptor>builder(2, 0).addProvider(this.appInterceptorProvider).addProvider(this.catalogInterceptorProvider).build();
            this.loggingInterceptorProvider = DoubleCheck.provider(ProvideLoggingInterceptorFactory.create(this.configManagerProvider));
            // One cached OkHttp client configured from the config manager, the interceptor set and
            // the logging interceptor; it is shared by the app resources manager, Retrofit and the
            // GraphQL catalog repository.
            this.okHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(this.configManagerProvider, this.interceptorsProvider, this.loggingInterceptorProvider));
            this.appResourcesManagerProvider = DoubleCheck.provider(appresources.PurpleAppResourcesManagerFactory.create(this.applicationProvider, this.appInfoProvider, this.persistentDataServiceProvider, this.configurationProvider, this.connectivityServiceProvider, this.okHttpClientProvider, this.dispatcherProvider));
            // Exposes the cached PurpleAppResourcesManager through the AppResourcesManager
            // interface; both fields lead to the same underlying manager.
            this.resourcesManagerProvider = DoubleCheck.provider(ProvideResourcesManagerFactory.create(this.appResourcesManagerProvider));
            this.errorReporterProvider = DoubleCheck.provider(ProvideErrorReporterFactory.create(this.configManagerProvider));
            // The action URL mapper needs the resources manager and error reporter, so those are
            // assigned above it; the action URL manager on the following lines then wraps the
            // mapper.
            this.actionUrlMapperProvider = DoubleCheck.provider(com.raltalor.purple.android.ProvideActionUrlMapperFactory.create(this.resourcesManagerProvider, this.errorReporterProvider, this.dispatcherProvider));
            // Coroutine scope from the application module, cached; shared by the URL manager,
            // tracking, catalog repository, plugin manager and several JavaScript bridges.
            this.coroutineScopeProvider = DoubleCheck.provider(ProvideCoroutineScopeFactory.create(purpleApplicationModuleParam));
            this.actionUrlManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.ProvideActionUrlManagerFactory.create(this.applicationProvider, this.actionUrlMapperProvider, this.coroutineScopeProvider));
            this.purpleDeviceIdManagerProvider = DoubleCheck.provider(deviceid.PurpleDeviceIdManagerFactory.create(this.applicationProvider, this.persistentDataServiceProvider, this.settingsDataStoreProvider));
            // Uncached adapter over the cached PurpleDeviceIdManager.
            this.deviceIdManagerProvider = ProvideDeviceIdManagerFactory.create(this.purpleDeviceIdManagerProvider);
            this.firebaseServiceProvider = InstanceFactory.create(firebaseServiceParam);
            this.pushNotifierProvider = DoubleCheck.provider(ProvidePushNotifierFactory.create(this.applicationProvider));
            // Push manager combines the builder's FirebaseService with config, persistent data,
            // metadata, the push notifier and the dispatcher; FcmIntentService receives this
            // concrete manager, everything else the PushManager on the next line.
            this.purplePushManagerProvider = DoubleCheck.provider(ProvidePurplePushManagerFactory.create(this.firebaseServiceProvider, this.configManagerProvider, this.persistentDataServiceProvider, this.settingsDataStoreProvider, this.pushNotifierProvider, this.dispatcherProvider));
            this.pushManagerProvider = DoubleCheck.provider(ProvidePushManagerFactory.create(this.purplePushManagerProvider));
            // Uncached adapter over the cached settings manager; appSettings() performs the same
            // conversion directly.
            this.appSettingsProvider = ProvideAppSettingsFactory.create(this.settingsManagerProvider);
            this.purpleDynamicConfigManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.config.PurpleDynamicConfigManagerFactory.create(this.applicationProvider, this.appResourcesManagerProvider, this.dispatcherProvider));
            this.dynamicConfigManagerProvider = DoubleCheck.provider(ProvideDynamicConfigManagerFactory.create(this.purpleDynamicConfigManagerProvider));
            // Consent platform factory is cached and depends on the dynamic config manager, which
            // itself depends on the app resources manager; the platform on the next line is
            // created by this factory once and cached.
            this.consentManagementPlatformFactoryProvider = DoubleCheck.provider(consentwiring.ConsentManagementPlatformFactoryFactory.create(this.applicationProvider, this.appSettingsProvider, this.dynamicConfigManagerProvider, this.configurationProvider));
            this.consentManagementPlatformProvider = DoubleCheck.provider(ProvideConsentManagementPlatformFactory.create(this.consentManagementPlatformFactoryProvider));
            this.defaultUserInteractionTrackerProvider = DoubleCheck.provider(com.raltalor.purple.android.tracking.DefaultUserInteractionTrackerFactory.create());
            this.userInteractionTrackerProvider = DoubleCheck.provider(ProvideUserInteractionTrackerFactory.create(this.defaultUserInteractionTrackerProvider));
            // Tracking manager takes eleven providers, including consent, device id, push and user
            // interaction; it is cached and read by a large share of the services and fragments in
            // this graph.
            this.trackingManagerProvider = DoubleCheck.provider(ProvideTrackingManagerFactory.create(this.applicationProvider, this.resourcesManagerProvider, this.configManagerProvider, this.actionUrlManagerProvider, this.deviceIdManagerProvider, this.pushManagerProvider, this.errorReporterProvider, this.consentManagementPlatformProvider, this.userInteractionTrackerProvider, this.dispatcherProvider, this.coroutineScopeProvider));
            this.defaultAppLifecycleServiceProvider = DoubleCheck.provider(applifecycle.DefaultAppLifecycleServiceFactory.create(this.applicationProvider, this.trackingManagerProvider));
            // Uncached adapter over the cached DefaultAppLifecycleService, read by the kiosk
            // manager, cleanup manager, rating, plugin and web view lifecycle managers.
            this.appLifecycleServiceProvider = com.raltalor.purple.android.ProvideAppLifecycleServiceFactory.create(this.defaultAppLifecycleServiceProvider);
            this.environmentManagerProvider = DoubleCheck.provider(environment.EnvironmentManagerFactory.create(this.applicationProvider, this.configurationProvider));
            // Not cached: each get derives the catalog base URL again from the catalog module and
            // the cached environment manager.
            this.catalogBaseUrlProvider = kioskcore.ProvideCatalogBaseUrlFactory.create(catalogModuleParam, this.environmentManagerProvider);
            this.purpleUserManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.entitlement.PurpleUserManagerFactory.create(this.persistentDataServiceProvider));
            this.userManagerProvider = ProvideUserManagerFactory.create(this.purpleUserManagerProvider);
            this.accountStorageProvider = DoubleCheck.provider(accounts.AccountStorageFactory.create(this.persistentDataServiceProvider));
            // Placeholder for the catalog repository: the account service, purchase and
            // subscription code managers, downloadable issue service, URL resolver, kiosk manager
            // and entitlement manager all need it, while the repository itself needs the
            // entitlement and issue content managers that depend on it; factories capture this
            // placeholder now and its get throws IllegalStateException until setDelegate runs
            // further down.
            this.catalogRepositoryProvider = new DelegateFactory<>();
            this.accountServiceImplProvider = DoubleCheck.provider(accounts.AccountServiceImplFactory.create(this.accountStorageProvider, this.catalogRepositoryProvider));
            this.accountServiceProvider = DoubleCheck.provider(kioskcore.ProvideAccountServiceFactory.create(this.accountServiceImplProvider));
            this.billingDataSourceProvider = DoubleCheck.provider(purchasebindings.ProvideBillingDataSourceFactory.create(purplePurchaseModuleParam, this.applicationProvider, this.connectivityServiceProvider));
            // Second placeholder, for the entitlement manager: catalog purchases, the issue access
            // checker, the issue content manager and the kiosk manager need it, while the real
            // entitlement manager needs the kiosk manager, which closes a cycle.
            this.entitlementManagerProvider = new DelegateFactory<>();
            this.catalogPurchasesManagerProvider = DoubleCheck.provider(purchasebindings.ProvideCatalogPurchasesManagerFactory.create(purplePurchaseModuleParam, this.applicationProvider, this.environmentManagerProvider, this.catalogRepositoryProvider, this.billingDataSourceProvider, this.persistentDataServiceProvider, this.entitlementManagerProvider, this.trackingManagerProvider));
            this.purchasesManagerProvider = DoubleCheck.provider(purchasebindings.ProvidePurchasesManagerFactory.create(purplePurchaseModuleParam, this.catalogPurchasesManagerProvider));
            this.catalogSubscriptionCodesManagerProvider = DoubleCheck.provider(purchasebindings.CatalogSubscriptionCodesManagerFactory.create(this.catalogRepositoryProvider, this.persistentDataServiceProvider, this.trackingManagerProvider));
            this.subscriptionCodesManagerProvider = DoubleCheck.provider(purchasebindings.ProvideSubscriptionCodesManagerFactory.create(purplePurchaseModuleParam, this.catalogSubscriptionCodesManagerProvider));
            // Uncached storage provider backed by the same provider method contentStorage() uses;
            // read by the issue content manager, content views and the content loader.
            this.contentStorageProvider = ProvideContentStorageFactory.create(this.applicationProvider);
            this.catalogDownloadableIssueServiceProvider = DoubleCheck.provider(kioskcore.CatalogDownloadableIssueServiceFactory.create(this.catalogRepositoryProvider, this.dispatcherProvider));
            // Downloadable issue service is chosen through the catalog module from the cached
            // catalog-backed implementation, which itself reads the repository placeholder.
            this.downloadableIssueServiceProvider = DoubleCheck.provider(kioskcore.ProvideDownloadableIssueServiceFactory.create(catalogModuleParam, this.catalogDownloadableIssueServiceProvider));
            this.defaultIssueAccessCheckerProvider = DoubleCheck.provider(kioskcore.ProvideDefaultIssueAccessCheckerFactory.create(issueAccessModuleParam, this.subscriptionCodesManagerProvider, this.entitlementManagerProvider, this.accountServiceProvider));
            // The issue access checker is selected by the issue access module from the default
            // checker built on subscription codes, entitlement and accounts; the content URL
            // resolver below depends on it.
            this.issueAccessCheckerProvider = DoubleCheck.provider(kioskcore.ProvideIssueAccessCheckerFactory.create(issueAccessModuleParam, this.defaultIssueAccessCheckerProvider));
            this.catalogContentUrlResolverProvider = DoubleCheck.provider(kioskcore.CatalogContentUrlResolverFactory.create(this.catalogRepositoryProvider, this.environmentManagerProvider, this.issueAccessCheckerProvider));
            this.contentUrlResolverProvider = DoubleCheck.provider(kioskcore.ProvideContentUrlResolverFactory.create(catalogModuleParam, this.catalogContentUrlResolverProvider));
            // Issue content manager takes nine providers, including two placeholders (entitlement
            // and, through the downloadable service and URL resolver, the catalog repository); it
            // is cached and the next line exposes it uncached through the interface.
            this.purpleIssueContentManagerProvider = DoubleCheck.provider(kioskcore.PurpleIssueContentManagerFactory.create(this.contentStorageProvider, this.entitlementManagerProvider, this.environmentManagerProvider, this.appSettingsProvider, this.trackingManagerProvider, this.downloadableIssueServiceProvider, this.connectivityServiceProvider, this.contentUrlResolverProvider, this.dispatcherProvider));
            this.issueContentManagerProvider = kioskcore.ProvideIssueContentManagerFactory.create(this.purpleIssueContentManagerProvider);
            this.bookmarkSharedPreferencesProvider = DoubleCheck.provider(ProvideBookmarkSharedPreferencesFactory.create(this.applicationProvider));
            // Soft bookmark manager is cached and built from its own dedicated SharedPreferences,
            // separate from the general shared preferences above.
            this.bookmarkPreferencesProvider = DoubleCheck.provider(ProvideBookmarkPreferencesFactory.create(this.bookmarkSharedPreferencesProvider));
            // Kiosk manager takes thirteen providers and captures both placeholders; the uncached
            // kioskManagerProvider below hands out the same cached DefaultKioskManager through the
            // interface.
            this.defaultKioskManagerProvider = DoubleCheck.provider(kioskcore.DefaultKioskManagerFactory.create(this.accountServiceProvider, this.purchasesManagerProvider, this.subscriptionCodesManagerProvider, this.catalogRepositoryProvider, this.appLifecycleServiceProvider, this.applicationProvider, this.issueContentManagerProvider, this.entitlementManagerProvider, this.bookmarkPreferencesProvider, this.downloadableIssueServiceProvider, this.trackingManagerProvider, this.dispatcherProvider, this.persistentDataServiceProvider));
            this.kioskManagerProvider = kioskcore.ProvideKioskManagerFactory.create(this.defaultKioskManagerProvider);
            this.entitlementBaseUrlProvider = DoubleCheck.provider(ProvideEntitlementBaseUrlFactory.create(this.configManagerProvider));
            // Retrofit uses the shared OkHttp client and the entitlement base URL read from the
            // config manager; the entitlement API is then built from it.
            this.retrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(this.okHttpClientProvider, this.entitlementBaseUrlProvider));
            this.entitlementApiProvider = DoubleCheck.provider(ProvideEntitlementApiFactory.create(this.retrofitProvider));
            // Real entitlement manager built from nine providers; it reads kioskManagerProvider,
            // which in turn captured the still-empty entitlement placeholder, completing the
            // cycle.
            this.purpleEntitlementManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.entitlement.PurpleEntitlementManagerFactory.create(this.environmentManagerProvider, this.persistentDataServiceProvider, this.trackingManagerProvider, this.userManagerProvider, this.settingsDataStoreProvider, this.actionUrlManagerProvider, this.kioskManagerProvider, this.catalogRepositoryProvider, this.entitlementApiProvider));
            // Fills the entitlement placeholder with a cached provider, so every factory that
            // captured it earlier resolves to one EntitlementManager; setting a delegate a second
            // time throws IllegalStateException.
            DelegateFactory.setDelegate(this.entitlementManagerProvider, DoubleCheck.provider(kioskcore.ProvideEntitlementManagerFactory.create(this.purpleEntitlementManagerProvider)));
            // Created after the entitlement delegate is set, though it still only captures
            // providers; its inputs include device id, subscription codes and the account service.
            this.catalogClientConfigProvider = DoubleCheck.provider(kioskcore.ProvideCatalogClientConfigFactory.create(catalogModuleParam, this.applicationProvider, this.environmentManagerProvider, this.deviceIdManagerProvider, this.entitlementManagerProvider, this.subscriptionCodesManagerProvider, this.accountServiceProvider));
            this.catalogDatabaseProvider = DoubleCheck.provider(kioskcore.ProvideCatalogDatabaseFactory.create(catalogModuleParam, this.applicationProvider));
            // Fills the catalog repository placeholder with a cached GraphQL repository built from
            // the base URL, client config, shared OkHttp client, catalog database, entitlement and
            // issue content managers, connectivity and coroutine scope; after this line both
            // cycles are closed and any provider may be resolved.
            DelegateFactory.setDelegate(this.catalogRepositoryProvider, DoubleCheck.provider(kioskcore.ProvideGraphQLCatalogRepositoryFactory.create(catalogModuleParam, this.applicationProvider, this.catalogBaseUrlProvider, this.catalogClientConfigProvider, this.okHttpClientProvider, this.catalogDatabaseProvider, this.entitlementManagerProvider, this.issueContentManagerProvider, this.connectivityServiceProvider, this.coroutineScopeProvider)));
            // App status manager reads the now-filled repository placeholder, so requesting it
            // later also builds the catalog repository.
            this.appStatusManagerProvider = DoubleCheck.provider(ProvideAppStatusManagerFactory.create(this.applicationProvider, this.configManagerProvider, this.connectivityServiceProvider, this.persistentDataServiceProvider, this.catalogRepositoryProvider));
            // Uncached: each get creates the cleanup state store again from the application.
            this.cleanupStateStoreProvider = kioskcore.ProvideCleanupStateStoreFactory.create(this.applicationProvider);
            this.bookmarkDatabaseProvider = DoubleCheck.provider(ProvideBookmarkDatabaseFactory.create(this.applicationProvider));
            this.purpleBookmarkManagerProvider = DoubleCheck.provider(ProvidePurpleBookmarkManagerFactory.create(this.applicationProvider, this.bookmarkDatabaseProvider, this.trackingManagerProvider, this.dispatcherProvider));
            this.bookmarkManagerProvider = DoubleCheck.provider(ProvideBookmarkManagerFactory.create(this.purpleBookmarkManagerProvider));
            // Cleanup manager takes nine providers including bookmarks, kiosk and lifecycle;
            // cached, and issueCleanupManager() wraps this same instance on demand.
            this.purpleIssueCleanupManagerProvider = DoubleCheck.provider(kioskcore.PurpleIssueCleanupManagerFactory.create(this.cleanupStateStoreProvider, this.issueContentManagerProvider, this.environmentManagerProvider, this.appSettingsProvider, this.bookmarkManagerProvider, this.kioskManagerProvider, this.downloadableIssueServiceProvider, this.dispatcherProvider, this.appLifecycleServiceProvider));
            this.issueCleanupManagerProvider = kioskcore.ProvideIssueCleanupManagerFactory.create(this.purpleIssueCleanupManagerProvider);
            // The GraphQL synchronizer pulls in purchases, kiosk, issue content, cleanup, the
            // catalog database, persistent data and bookmarks; the catalog module then exposes it
            // as the CatalogSynchronizer.
            this.graphQLCatalogSynchronizerProvider = DoubleCheck.provider(kioskcore.ProvideGraphQLCatalogSynchronizerFactory.create(catalogModuleParam, this.applicationProvider, this.catalogRepositoryProvider, this.purchasesManagerProvider, this.kioskManagerProvider, this.issueContentManagerProvider, this.issueCleanupManagerProvider, this.catalogDatabaseProvider, this.persistentDataServiceProvider, this.bookmarkManagerProvider));
            this.catalogSynchronizerProvider = DoubleCheck.provider(kioskcore.ProvideCatalogSynchronizerFactory.create(catalogModuleParam, this.graphQLCatalogSynchronizerProvider));
            this.catalogSynchronizationWorkerDelegateFactory = com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerDelegateFactory.create(this.catalogSynchronizerProvider);
            this.catalogSynchronizationWorkerFactoryProvider = com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerFactoryImpl.create(this.catalogSynchronizationWorkerDelegateFactory);
            // Map with a single entry keyed by CatalogSynchronizationWorker.class; the value is
            // the provider of its assisted factory, cast raw because that provider is typed
            // Object, and a worker class absent from the map finds no entry.
            this.workerFactoriesProvider = MapProviderFactory.<Class<? extends androidx.work.ListenableWorker>, com.raltalor.purple.android.catalog.WorkerAssistedFactory<?>>builder(1)
                            .put(CatalogSynchronizationWorker.class, (Provider) this.catalogSynchronizationWorkerFactoryProvider).build();
            // Uncached: each get builds a new DaggerWorkerFactory over the same map provider.
            this.daggerWorkerFactoryProvider = com.raltalor.purple.android.catalog.DaggerWorkerFactoryFactory.create(this.workerFactoriesProvider);
            this.kioskStateStoreProvider = DoubleCheck.provider(ProvideKioskStateStoreFactory.create(this.applicationProvider, this.persistentDataServiceProvider, this.deviceIdManagerProvider));
            this.kioskPreferencesProvider = DoubleCheck.provider(kioskcore.KioskPreferencesFactory.create(this.applicationProvider));
            // Kiosk context takes eleven providers, including the worker factory, kiosk state
            // store and preferences; cached and exposed through kioskContextProvider on the next
            // line.
            this.purpleKioskContextProvider = DoubleCheck.provider(kioskcore.PurpleKioskContextFactory.create(this.applicationProvider, this.deviceIdManagerProvider, this.dispatcherProvider, this.daggerWorkerFactoryProvider, this.kioskStateStoreProvider, this.kioskManagerProvider, this.entitlementManagerProvider, this.environmentManagerProvider, this.issueContentManagerProvider, this.kioskPreferencesProvider, this.issueCleanupManagerProvider));
            this.kioskContextProvider = DoubleCheck.provider(ProvideKioskContextFactory.create(this.purpleKioskContextProvider));
            this.presenterRegistryProvider = DoubleCheck.provider(ProvidePresenterRegistryFactory.create(this.applicationProvider, this.configManagerProvider));
            // Kiosk action URL handler combines environment, kiosk preferences, the URL manager,
            // purchases and the dispatcher; only the application injection reads it.
            this.purpleKioskActionUrlHandlerProvider = DoubleCheck.provider(kioskcore.PurpleKioskActionUrlHandlerFactory.create(this.environmentManagerProvider, this.kioskPreferencesProvider, this.actionUrlManagerProvider, this.purchasesManagerProvider, this.dispatcherProvider));
            this.purplePushListenerProvider = DoubleCheck.provider(ProvidePurplePushListenerFactory.create(this.applicationProvider));
            this.ratingManagerProvider = DoubleCheck.provider(ratings.RatingManagerFactory.create(this.persistentDataServiceProvider, this.configManagerProvider, this.appLifecycleServiceProvider));
            // Plugin manager is cached and read by the application, the content loader and
            // ContentLoaderFragment.
            this.pluginManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.ProvidePluginManagerFactory.create(this.applicationProvider, this.consentManagementPlatformProvider, this.deviceIdManagerProvider, this.configurationProvider, this.appLifecycleServiceProvider, this.dispatcherProvider, this.coroutineScopeProvider));
            this.androidInstallReferrerServiceProvider = DoubleCheck.provider(com.raltalor.purple.android.installreferrer.AndroidInstallReferrerServiceFactory.create(this.applicationProvider));
        }

        @SuppressWarnings("unchecked")
        private void initialize2(final PurplePurchaseModule purplePurchaseModuleParam, final kioskcore.IssueAccessModule issueAccessModuleParam, final CatalogModule catalogModuleParam, final PurpleApplicationModule purpleApplicationModuleParam, final Application applicationParam, final push.FirebaseService firebaseServiceParam) {
            // Reads androidInstallReferrerServiceProvider, the last field assigned in initialize,
            // which is why initialize must complete first.
            this.installReferrerServiceProvider = DoubleCheck.provider(ProvideInstallReferrerServiceFactory.create(this.androidInstallReferrerServiceProvider));
            this.webViewLifecycleManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.ui.WebViewLifecycleManagerFactory.create(this.applicationProvider, this.appLifecycleServiceProvider, this.dispatcherProvider));
            // Combines the cached status manager and app resources manager assigned in initialize.
            this.appStatusCheckerProvider = DoubleCheck.provider(appstatus.AppStatusCheckerFactory.create(this.appStatusManagerProvider, this.appResourcesManagerProvider));
            this.sharingManagerProvider = DoubleCheck.provider(ProvideSharingManagerFactory.create(this.configurationProvider, this.dynamicConfigManagerProvider));
            // Depends on kiosk context, presenter registry and tracking from initialize; cached
            // and consumed by each activity's app action URL handler.
            this.feedbackEmailHelperProvider = DoubleCheck.provider(ProvideFeedbackEmailHelperFactory.create(this.applicationProvider, this.resourcesManagerProvider, this.deviceIdManagerProvider, this.kioskContextProvider, this.presenterRegistryProvider, this.trackingManagerProvider, this.errorReporterProvider));
            this.onboardingManagerProvider = DoubleCheck.provider(onboarding.OnboardingManagerFactory.create(this.configurationProvider, this.dynamicConfigManagerProvider, this.persistentDataServiceProvider));
            this.serializerProvider = DoubleCheck.provider(ProvideSerializerFactory.create());
            // Menu manager uses the Simple XML Serializer cached on the line above, plus
            // resources, URL manager, user manager and error reporting.
            this.purpleAppMenuManagerProvider = DoubleCheck.provider(com.raltalor.purple.android.menu.PurpleAppMenuManagerFactory.create(this.applicationProvider, this.resourcesManagerProvider, this.actionUrlManagerProvider, this.userManagerProvider, this.serializerProvider, this.errorReporterProvider, this.dispatcherProvider));
            this.appMenuManagerProvider = DoubleCheck.provider(ProvideAppMenuManagerFactory.create(this.purpleAppMenuManagerProvider));
            // Cached reader state holder shared by ContentLoaderFragment and IssuePagerFragment
            // across every storytelling component of the app.
            this.readerStateHolderProvider = DoubleCheck.provider(storytelling.ReaderStateHolderFactory.create());
        }

        /**
         * Each call passes the cached PurpleIssueCleanupManager through the module's provide
         * method, so callers share the underlying manager without a second cache.
         */
        private IssueCleanupManager issueCleanupManager() {
            return kioskcore.ProvideIssueCleanupManagerFactory.provide(this.purpleIssueCleanupManagerProvider.get());
        }

        /**
         * Converts the cached default store on each call, the same conversion
         * settingsDataStoreProvider performs on each get.
         */
        private metadata.MetadataManager settingsDataStore() {
            return ProvideSettingsDataStoreFactory.provideContentStore(this.defaultSettingsDataStoreProvider.get());
        }

        /**
         * Converts the cached settings manager on each call; used by activity injections,
         * IssueCleanupSettings and the storage dialogs.
         */
        private com.raltalor.purple.android.config.SettingsManager appSettings() {
            return ProvideAppSettingsFactory.provideConfig(this.settingsManagerProvider.get());
        }

        /**
         * Returns the same instance it was given after filling its members.
         */
        @Override
        public PurpleApplication inject(PurpleApplication instance) {
            return injectPurpleApplication(instance);
        }

        @Override
        public void inject(FcmIntentService instance) {
            injectFcmIntentService(instance);
        }

        /**
         * Exposes the cached downloadable issue service to callers that hold only the application
         * component.
         */
        @Override
        public app.content.IssueLookup downloadableIssueService() {
            return this.downloadableIssueServiceProvider.get();
        }

        /**
         * Same conversion as the uncached issueContentManagerProvider, performed directly over the
         * cached PurpleIssueContentManager.
         */
        @Override
        public IssueContentManager issueContentManager() {
            return kioskcore.ProvideIssueContentManagerFactory.provide(this.purpleIssueContentManagerProvider.get());
        }

        /**
         * New builder on each call; every activity component built from it shares this application
         * component's providers.
         */
        @Override
        public AppComponent.Builder activityComponentBuilder() {
            return new ActivityComponentBuilder(appComponentImpl);
        }

        /**
         * The first member and the last seven are resolved now and construct their dependencies on
         * the spot, while the middle ten are passed as Providers, so config, lifecycle, status,
         * device id, kiosk context, metadata, presenter registry, push and tracking are built only
         * when the application first asks for them.
         */
        private PurpleApplication injectPurpleApplication(PurpleApplication instance) {
            PurpleApplicationInjector.injectAppInitializationManager(instance, this.appInitializationManagerProvider.get());
            PurpleApplicationInjector.injectConfigManager(instance, this.configManagerProvider);
            PurpleApplicationInjector.injectAppLifecycleService(instance, this.appLifecycleServiceProvider);
            PurpleApplicationInjector.injectAppResourcesManager(instance, this.appResourcesManagerProvider);
            PurpleApplicationInjector.injectAppStatusManager(instance, this.appStatusManagerProvider);
            PurpleApplicationInjector.injectDeviceIdManager(instance, this.deviceIdManagerProvider);
            PurpleApplicationInjector.injectKioskContext(instance, this.kioskContextProvider);
            PurpleApplicationInjector.injectSettingsDataStore(instance, this.settingsDataStoreProvider);
            PurpleApplicationInjector.injectPresenterRegistry(instance, this.presenterRegistryProvider);
            PurpleApplicationInjector.injectPushManager(instance, this.pushManagerProvider);
            PurpleApplicationInjector.injectTrackingManager(instance, this.trackingManagerProvider);
            // Resolving these seven builds their chains immediately; for example the plugin
            // manager pulls in the consent platform, device id manager and lifecycle service.
            PurpleApplicationInjector.injectPurpleKioskActionUrlHandler(instance, this.purpleKioskActionUrlHandlerProvider.get());
            PurpleApplicationInjector.injectPurplePushListener(instance, this.purplePushListenerProvider.get());
            PurpleApplicationInjector.injectRatingManager(instance, this.ratingManagerProvider.get());
            PurpleApplicationInjector.injectPurpleDynamicConfigManager(instance, this.purpleDynamicConfigManagerProvider.get());
            PurpleApplicationInjector.injectPluginManager(instance, this.pluginManagerProvider.get());
            PurpleApplicationInjector.injectInstallReferrerService(instance, this.installReferrerServiceProvider.get());
            PurpleApplicationInjector.injectWebViewLifecycleManager(instance, this.webViewLifecycleManagerProvider.get());
            return instance;
        }

        /**
         * The push service receives the concrete PurplePushManager, the same cached object that
         * backs pushManagerProvider.
         */
        private FcmIntentService injectFcmIntentService(FcmIntentService instance) {
            push.PushServiceInjector.injectPushManager(instance, this.purplePushManagerProvider.get());
            return instance;
        }
    }

    /**
     * Collects the two required inputs of the application component and creates fresh module
     * instances on build().
     */
    private static final class ComponentBuilder implements ApplicationComponent.Builder {
        private push.FirebaseService dependenciesInstance;

        private Application applicationInstance;

        private ComponentBuilder() {
        }

        @Override
        public ComponentBuilder application(Application application) {
            // checkNotNull throws NullPointerException at once on a null application, so a null
            // never reaches build().
            this.applicationInstance = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ComponentBuilder dependencies(push.FirebaseService firebaseService) {
            // Same null check for the FirebaseService; a missing call rather than a null value is
            // caught in build().
            this.dependenciesInstance = Preconditions.checkNotNull(firebaseService);
            return this;
        }

        @Override
        public ApplicationComponent build() {
            // Each missing input throws IllegalStateException naming its class, the application
            // checked before the FirebaseService.
            Preconditions.checkBuilderRequirement(applicationInstance, Application.class);
            Preconditions.checkBuilderRequirement(dependenciesInstance, push.FirebaseService.class);
            // New module objects are created on each build, so module-level state is never shared
            // between two application components.
            return new AppComponentImpl(new PurplePurchaseModule(), new kioskcore.IssueAccessModule(), new CatalogModule(), new PurpleApplicationModule(), applicationInstance, dependenciesInstance);
        }
    }

    /**
     * Collects the four required inputs of a storytelling component and keeps the two parent
     * components to pass on.
     */
    private static final class StorytellingComponentBuilder implements StorytellingComponent.Builder {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private storytelling.StorytellingModule module;

        private String slug;

        private String issueId;

        private OpenContentParams openContentParams;

        private StorytellingComponentBuilder(AppComponentImpl appComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public StorytellingComponentBuilder slug(String slug) {
            // Null arguments throw NullPointerException in each setter; unset values are detected
            // in build().
            this.slug = Preconditions.checkNotNull(slug);
            return this;
        }

        @Override
        public StorytellingComponentBuilder issueId(String issueId) {
            this.issueId = Preconditions.checkNotNull(issueId);
            return this;
        }

        @Override
        public StorytellingComponentBuilder openContentParams(OpenContentParams openContentParams) {
            this.openContentParams = Preconditions.checkNotNull(openContentParams);
            return this;
        }

        @Override
        public StorytellingComponentBuilder module(storytelling.StorytellingModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public StorytellingComponent build() {
            // Checks run in the order module, slug, issueId, openContentParams, so the exception
            // names the first missing one in that order.
            Preconditions.checkBuilderRequirement(module, storytelling.StorytellingModule.class);
            Preconditions.checkBuilderRequirement(slug, String.class);
            Preconditions.checkBuilderRequirement(issueId, String.class);
            Preconditions.checkBuilderRequirement(openContentParams, OpenContentParams.class);
            return new StorytellingComponentImpl(appComponent, activityComponent, module, slug, issueId, openContentParams);
        }
    }

    /**
     * Scope for one opened piece of content: its DoubleCheck providers (content accessor, ids,
     * presenter, loader, content source) cache per instance, and fragment components built from it
     * read contentSourceProvider and openContentParamsProvider.
     */
    private static final class StorytellingComponentImpl implements StorytellingComponent {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final StorytellingComponentImpl storytellingComponentImpl = this;

        /**
         * Kept as a plain field for direct injection into ContentLoaderFragment and
         * IssuePagerFragment, and wrapped in openContentParamsProvider for the issue pager view
         * model.
         */
        private final OpenContentParams openContentParams;

        private Provider<String> titleProvider;

        private Provider<content.ContentAccessor> contentProvider;

        private Provider<String> slugProvider;

        private Provider<String> issueIdProvider;

        private Provider<String> editionIdProvider;

        private Provider<OpenContentParams> openContentParamsProvider;

        private Provider<ContentPresenter> contentPresenterProvider;

        private Provider<loader.ContentLoader> contentLoaderProvider;

        private Provider<presentation.ContentSource> contentSourceProvider;

        private Provider<ContentLoaderFragmentViewModel> contentLoaderViewModelProvider;

        private StorytellingComponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, storytelling.StorytellingModule moduleParam, String titleParam, String slugParam, OpenContentParams openContentParamsParam) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.openContentParams = openContentParamsParam;
            initialize(moduleParam, titleParam, slugParam, openContentParamsParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final storytelling.StorytellingModule moduleParam, final String titleParam, final String slugParam, final OpenContentParams openContentParamsParam) {
            // Content accessor comes from the storytelling module given a default accessor
            // factory; cached and used only by the content loader view model.
            this.contentProvider = DoubleCheck.provider(storytelling.ProvideContentAccessorFactory.create(moduleParam, content.DefaultContentAccessorFactory.create()));
            // Slug, issue id and edition id are all taken from the module object and cached, not
            // from the builder's string arguments.
            this.slugProvider = DoubleCheck.provider(storytelling.ProvideSlugFactory.create(moduleParam));
            this.issueIdProvider = DoubleCheck.provider(storytelling.ProvideIssueIdFactory.create(moduleParam));
            this.editionIdProvider = DoubleCheck.provider(storytelling.ProvideEditionIdFactory.create(moduleParam));
            // Uncached: each get builds a new content loader view model from nine providers,
            // including the three cached ids on the lines above.
            this.contentLoaderViewModelProvider = storytelling.ContentLoaderFragmentViewModelFactory.create(this.contentProvider, this.appComponent.issueContentManagerProvider, this.appComponent.bookmarkPreferencesProvider, this.appComponent.trackingManagerProvider, this.appComponent.downloadableIssueServiceProvider, this.appComponent.dispatcherProvider, this.slugProvider, this.issueIdProvider, this.editionIdProvider);
            // Wraps titleParam so the content presenter factory on the next line can read it
            // through a provider.
            this.titleProvider = InstanceFactory.create(titleParam);
            // Content presenter is cached per storytelling component and built from the module,
            // the title and the app's presenter registry.
            this.contentPresenterProvider = DoubleCheck.provider(storytelling.ProvideContentPresenterFactory.create(moduleParam, this.titleProvider, this.appComponent.presenterRegistryProvider));
            // Content loader takes sixteen providers, fifteen from the app component plus this
            // component's content presenter; cached, so one loader serves this opened content.
            this.contentLoaderProvider = DoubleCheck.provider(loader.ContentLoaderFactory.create(this.appComponent.appMenuManagerProvider, this.appComponent.trackingManagerProvider, this.appComponent.bookmarkPreferencesProvider, this.appComponent.appSettingsProvider, this.appComponent.actionUrlManagerProvider, this.appComponent.bookmarkManagerProvider, this.contentPresenterProvider, this.appComponent.userManagerProvider, this.appComponent.contentStorageProvider, this.appComponent.kioskContextProvider, this.appComponent.kioskManagerProvider, this.appComponent.issueContentManagerProvider, this.appComponent.purchasesManagerProvider, this.appComponent.configurationProvider, this.appComponent.settingsDataStoreProvider, this.appComponent.pluginManagerProvider));
            // Content source is cached per storytelling component; IssuePagerFragment and the
            // issue pager view model in child components read it.
            this.contentSourceProvider = DoubleCheck.provider(storytelling.ProvideContentSourceFactory.create(moduleParam, this.contentLoaderProvider));
            // Assigned last; child fragment components read it only after this constructor
            // returns, so its place in the order is not a problem.
            this.openContentParamsProvider = InstanceFactory.create(openContentParamsParam);
        }

        /**
         * New factory per call over the uncached content loader view model provider.
         */
        private storytelling.ProviderViewModelFactory<ContentLoaderFragmentViewModel> contentLoaderViewModelFactory() {
            return new storytelling.ProviderViewModelFactory<>(contentLoaderViewModelProvider);
        }

        @Override
        public void inject(ContentLoaderFragment fragment) {
            injectContentLoaderFragment(fragment);
        }

        /**
         * Each call returns a new builder bound to this component and its parents, so every issue
         * pager fragment gets its own fragment component.
         */
        @Override
        public StorytellingFragmentComponent.Builder storytellingFragmentComponentBuilder() {
            return new StorytellingFragmentComponentBuilder(appComponent, activityComponent, storytellingComponentImpl);
        }

        /**
         * The JavaScript interface factory comes from the parent activity component's cache, so it
         * is the same object the activity's web fragments hold; openContentParams is the builder's
         * value.
         */
        private ContentLoaderFragment injectContentLoaderFragment(ContentLoaderFragment instance) {
            storytelling.ContentLoaderFragmentInjector.injectKioskContext(instance, this.appComponent.kioskContextProvider.get());
            storytelling.ContentLoaderFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            storytelling.ContentLoaderFragmentInjector.injectIssueCleanupManager(instance, this.appComponent.issueCleanupManager());
            storytelling.ContentLoaderFragmentInjector.injectViewModelFactory(instance, contentLoaderViewModelFactory());
            storytelling.ContentLoaderFragmentInjector.injectReaderStateHolder(instance, this.appComponent.readerStateHolderProvider.get());
            storytelling.ContentLoaderFragmentInjector.injectPluginManager(instance, this.appComponent.pluginManagerProvider.get());
            storytelling.ContentLoaderFragmentInjector.injectIssueContentManager(instance, this.appComponent.issueContentManager());
            storytelling.ContentLoaderFragmentInjector.injectResourcesManager(instance, this.appComponent.resourcesManagerProvider.get());
            storytelling.ContentLoaderFragmentInjector.injectJavaScriptInterfaceFactory(instance, this.activityComponent.webViewProvider.get());
            storytelling.ContentLoaderFragmentInjector.injectOpenContentParams(instance, this.openContentParams);
            return instance;
        }
    }

    /**
     * Collects the issue pager module and fragment required by a fragment component, keeping all
     * three parent scopes.
     */
    private static final class StorytellingFragmentComponentBuilder implements StorytellingFragmentComponent.Builder {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final StorytellingComponentImpl storytellingComponent;

        private storytelling.IssuePagerModule module;

        private IssuePagerFragment fragment;

        private StorytellingFragmentComponentBuilder(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, StorytellingComponentImpl storytellingComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.storytellingComponent = storytellingComponent;
        }

        @Override
        public StorytellingFragmentComponentBuilder fragment(IssuePagerFragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public StorytellingFragmentComponentBuilder module(storytelling.IssuePagerModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public StorytellingFragmentComponent build() {
            // Module is checked before fragment; either missing throws IllegalStateException
            // naming its class.
            Preconditions.checkBuilderRequirement(module, storytelling.IssuePagerModule.class);
            Preconditions.checkBuilderRequirement(fragment, IssuePagerFragment.class);
            return new StorytellingFragmentComponentImpl(appComponent, activityComponent, storytellingComponent, module, fragment);
        }
    }

    /**
     * Fragment scope: its cached providers (file system, pager, view model, data source, engine
     * configuration) live as long as this component, and the three inject methods share them.
     */
    private static final class StorytellingFragmentComponentImpl implements StorytellingFragmentComponent {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final StorytellingComponentImpl storytellingComponent;

        private final StorytellingFragmentComponentImpl storytellingFragmentComponentImpl = this;

        /**
         * Passed to IssuePagerFragment as a provider, so the file system is built only when the
         * fragment first asks.
         */
        private Provider<content.IssueContentFileSystem> contentFileSystemProvider;

        private Provider<storytelling.IssuePager> issuePagerProvider;

        private Provider<IssuePagerFragmentViewModel> issuePagerViewModelProvider;

        private Provider<pagerdata.IssuePagerDataSource> issuePagerDataProvider;

        /**
         * Each of the thirteen bridge fields pairs a delegate factory holding app providers with
         * an Impl-created provider of the matching interface factory; all thirteen interface
         * providers feed the engine configuration.
         */
        private com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory appModule;

        private Provider<com.raltalor.purple.android.ui.web.AppInterfaceFactory> appComponentProvider;

        private bookmarkbridge.BookmarkJavaScriptInterfaceFactory bookmarkModule;

        private Provider<com.raltalor.purple.android.ui.web.BookmarkInterfaceFactory> bookmarkComponentProvider;

        private diagnosticbridge.DiagnosticJavaScriptInterfaceFactory diagnosticModule;

        private Provider<com.raltalor.purple.android.ui.web.DiagnosticInterfaceFactory> diagnosticComponentProvider;

        private consentbridge.ConsentJavaScriptInterfaceFactory consentModule;

        private Provider<com.raltalor.purple.android.ui.web.ConsentInterfaceFactory> consentComponentProvider;

        private discussionbridge.DiscussionJavaScriptInterfaceFactory discussionModule;

        private Provider<com.raltalor.purple.android.ui.web.DiscussionInterfaceFactory> discussionComponentProvider;

        private editionbridge.EditionJavaScriptInterfaceFactory editionModule;

        private Provider<com.raltalor.purple.android.ui.web.EditionInterfaceFactory> editionComponentProvider;

        private emailbridge.EmailJavaScriptInterfaceFactory emailModule;

        private Provider<com.raltalor.purple.android.ui.web.EmailInterfaceFactory> emailComponentProvider;

        private issuepagerbridge.IssuePagerJavaScriptInterfaceDelegateFactory issuePagerModule;

        private Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerJavaScriptInterfaceFactoryProvider;

        private com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory mediaModule;

        /**
         * Holds the media interface factory provider despite the field name, fed from mediaModule.
         */
        private Provider<com.raltalor.purple.android.ui.web.MediaInterfaceFactory> navigationComponentProvider;

        private sharingbridge.SharingJavaScriptInterfaceFactory sharingModule;

        private Provider<com.raltalor.purple.android.ui.web.SharingInterfaceFactory> sharingComponentProvider;

        private sliderbridge.SliderJavaScriptInterfaceFactory sliderModule;

        private Provider<com.raltalor.purple.android.ui.web.SliderInterfaceFactory> sliderComponentProvider;

        private purchasebridge.PurchaseJavaScriptInterfaceFactory purchaseModule;

        private Provider<com.raltalor.purple.android.ui.web.PurchaseInterfaceFactory> purchaseComponentProvider;

        private tracking.TrackingInterfaceFactory userInteractionModule;

        private Provider<com.raltalor.purple.android.ui.web.UserInteractionInterfaceFactory> userInteractionComponentProvider;

        private Provider<IssuePagerFragment> fragmentProvider;

        /**
         * Holds the cached StorytellingEngineConfiguration injected into
         * PresenterStorytellingFragment.
         */
        private Provider<com.raltalor.purple.storytellingengine.android.StorytellingEngineConfiguration> multipageComponentProvider;

        private StorytellingFragmentComponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, StorytellingComponentImpl storytellingComponent, storytelling.IssuePagerModule moduleParam, IssuePagerFragment fragmentParam) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.storytellingComponent = storytellingComponent;
            initialize(moduleParam, fragmentParam);
        }

        private storytelling.ProviderViewModelFactory<IssuePagerFragmentViewModel> issuePagerViewModelFactory() {
            return new storytelling.ProviderViewModelFactory<>(issuePagerViewModelProvider);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final storytelling.IssuePagerModule moduleParam, final IssuePagerFragment fragmentParam) {
            // Issue content file system built by the module over the app's uncached issue content
            // manager provider; cached per fragment component.
            this.contentFileSystemProvider = DoubleCheck.provider(storytelling.ProvideIssueContentFileSystemFactory.create(moduleParam, this.appComponent.issueContentManagerProvider));
            // Issue pager cached per fragment component, so the view model and all three injected
            // fragment types of one component share the same pager.
            this.issuePagerProvider = DoubleCheck.provider(storytelling.ProvideIssuePagerFactory.create(moduleParam, this.appComponent.applicationProvider));
            // Unlike the other view model providers in this graph, this one is cached, so every
            // request through issuePagerViewModelFactory returns the same view model for this
            // component.
            this.issuePagerViewModelProvider =
                            DoubleCheck.provider(storytelling.IssuePagerFragmentViewModelFactory.create(this.issuePagerProvider, this.storytellingComponent.contentSourceProvider, this.appComponent.downloadableIssueServiceProvider, this.appComponent.bookmarkManagerProvider, this.storytellingComponent.openContentParamsProvider));
            // Data source built by the module over the cached file system; the engine
            // configuration is its only reader.
            this.issuePagerDataProvider = DoubleCheck.provider(storytelling.ProvideIssuePagerDataSourceFactory.create(moduleParam, this.contentFileSystemProvider));
            // Every bridge delegate receives the dispatcher plus the services its interface needs,
            // for example URL manager and connectivity here, bookmarks for the bookmark bridge.
            this.appModule = com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.connectivityServiceProvider, this.appComponent.actionUrlManagerProvider);
            this.appComponentProvider = com.raltalor.purple.android.ui.web.AppInterfaceFactoryImpl.create(this.appModule);
            this.bookmarkModule = bookmarkbridge.BookmarkJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.bookmarkManagerProvider);
            this.bookmarkComponentProvider = com.raltalor.purple.android.ui.web.BookmarkInterfaceFactoryImpl.create(this.bookmarkModule);
            // Diagnostic bridge takes the widest set of app services: catalog, kiosk, content,
            // purchases, subscription codes, entitlement, cleanup, connectivity and accounts.
            this.diagnosticModule =
                            diagnosticbridge.DiagnosticJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.catalogRepositoryProvider, this.appComponent.kioskManagerProvider, this.appComponent.issueContentManagerProvider, this.appComponent.purchasesManagerProvider, this.appComponent.subscriptionCodesManagerProvider, this.appComponent.entitlementManagerProvider, this.appComponent.issueCleanupManagerProvider, this.appComponent.connectivityServiceProvider, this.appComponent.accountServiceProvider);
            this.diagnosticComponentProvider = com.raltalor.purple.android.ui.web.DiagnosticInterfaceFactoryImpl.create(this.diagnosticModule);
            this.consentModule = consentbridge.ConsentJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.actionUrlManagerProvider, this.appComponent.consentManagementPlatformProvider);
            this.consentComponentProvider = com.raltalor.purple.android.ui.web.ConsentInterfaceFactoryImpl.create(this.consentModule);
            this.discussionModule = discussionbridge.DiscussionJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.kioskContextProvider, this.appComponent.connectivityServiceProvider, this.appComponent.downloadableIssueServiceProvider, this.appComponent.trackingManagerProvider);
            this.discussionComponentProvider = com.raltalor.purple.android.ui.web.DiscussionInterfaceFactoryImpl.create(this.discussionModule);
            this.editionModule = editionbridge.EditionJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.entitlementManagerProvider);
            this.editionComponentProvider = com.raltalor.purple.android.ui.web.EditionInterfaceFactoryImpl.create(this.editionModule);
            this.emailModule = emailbridge.EmailJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider);
            this.emailComponentProvider = com.raltalor.purple.android.ui.web.EmailInterfaceFactoryImpl.create(this.emailModule);
            // Issue pager bridge needs only the dispatcher; its interface factory provider feeds
            // the engine configuration like the others.
            this.issuePagerModule = issuepagerbridge.IssuePagerJavaScriptInterfaceDelegateFactory.create(this.appComponent.dispatcherProvider);
            this.issuePagerJavaScriptInterfaceFactoryProvider = com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactoryImpl.create(this.issuePagerModule);
            this.mediaModule = com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.resourcesManagerProvider, this.appComponent.issueContentManagerProvider, this.appComponent.coroutineScopeProvider);
            this.navigationComponentProvider = com.raltalor.purple.android.ui.web.MediaInterfaceFactoryImpl.create(this.mediaModule);
            this.sharingModule = sharingbridge.SharingJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.sharingManagerProvider);
            this.sharingComponentProvider = com.raltalor.purple.android.ui.web.SharingInterfaceFactoryImpl.create(this.sharingModule);
            this.sliderModule = sliderbridge.SliderJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.coroutineScopeProvider);
            this.sliderComponentProvider = com.raltalor.purple.android.ui.web.SliderInterfaceFactoryImpl.create(this.sliderModule);
            this.purchaseModule = purchasebridge.PurchaseJavaScriptInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.purchasesManagerProvider, this.appComponent.subscriptionCodesManagerProvider, this.appComponent.connectivityServiceProvider);
            this.purchaseComponentProvider = com.raltalor.purple.android.ui.web.PurchaseInterfaceFactoryImpl.create(this.purchaseModule);
            this.userInteractionModule = tracking.TrackingInterfaceFactory.create(this.appComponent.dispatcherProvider, this.appComponent.trackingManagerProvider);
            this.userInteractionComponentProvider = com.raltalor.purple.android.ui.web.UserInteractionInterfaceFactoryImpl.create(this.userInteractionModule);
            // Wraps the fragment given to the builder; the engine configuration is built with this
            // fragment, not with the one later passed to inject.
            this.fragmentProvider = InstanceFactory.create(fragmentParam);
            // Engine configuration cached per fragment component, built from the module and
            // twenty-one providers: application, data source, dispatcher, resources, resources
            // manager, issue content, downloadable issues, the thirteen bridge factories and the
            // fragment.
            this.multipageComponentProvider =
                            DoubleCheck.provider(storytelling.ProvideStorytellingEngineConfigurationFactory.create(moduleParam, this.appComponent.applicationProvider, this.issuePagerDataProvider, this.appComponent.dispatcherProvider, this.appComponent.resourcesProvider, this.appComponent.resourcesManagerProvider, this.appComponent.issueContentManagerProvider, this.appComponent.downloadableIssueServiceProvider, this.appComponentProvider, this.bookmarkComponentProvider, this.diagnosticComponentProvider, this.consentComponentProvider, this.discussionComponentProvider,
                            this.editionComponentProvider, this.emailComponentProvider, this.issuePagerJavaScriptInterfaceFactoryProvider, this.navigationComponentProvider, this.sharingComponentProvider, this.sliderComponentProvider, this.purchaseComponentProvider, this.userInteractionComponentProvider, this.fragmentProvider));
        }

        @Override
        public void inject(IssuePagerFragment fragment) {
            injectIssuePagerFragment(fragment);
        }

        @Override
        public void inject(MultiPageShareDialogFragment fragment) {
            injectMultiPageShareDialog(fragment);
        }

        @Override
        public void inject(PresenterStorytellingFragment fragment) {
            injectPresenterStorytellingFragment(fragment);
        }

        /**
         * Ten members; the content source and openContentParams come from the parent storytelling
         * component, the file system is passed as a provider, and the pager is this component's
         * cached instance.
         */
        private IssuePagerFragment injectIssuePagerFragment(IssuePagerFragment instance) {
            storytelling.IssuePagerFragmentInjector.injectReaderStateHolder(instance, this.appComponent.readerStateHolderProvider.get());
            storytelling.IssuePagerFragmentInjector.injectContentSource(instance, this.storytellingComponent.contentSourceProvider.get());
            storytelling.IssuePagerFragmentInjector.injectIssueContentFileSystem(instance, this.contentFileSystemProvider);
            storytelling.IssuePagerFragmentInjector.injectTrackingManager(instance, this.appComponent.trackingManagerProvider.get());
            storytelling.IssuePagerFragmentInjector.injectIssuePager(instance, this.issuePagerProvider.get());
            // New factory per call, but it wraps the cached view model provider, so each factory
            // yields the same view model.
            storytelling.IssuePagerFragmentInjector.injectViewModelFactory(instance, issuePagerViewModelFactory());
            storytelling.IssuePagerFragmentInjector.injectActionUrlManager(instance, this.appComponent.actionUrlManagerProvider.get());
            storytelling.IssuePagerFragmentInjector.injectSharingManager(instance, this.appComponent.sharingManagerProvider.get());
            storytelling.IssuePagerFragmentInjector.injectPurchasesManager(instance, this.appComponent.purchasesManagerProvider.get());
            storytelling.IssuePagerFragmentInjector.injectOpenContentParams(instance, this.storytellingComponent.openContentParams);
            return instance;
        }

        /**
         * Shares the issue pager with the other fragments injected by this component, plus the
         * app's sharing manager.
         */
        private MultiPageShareDialogFragment injectMultiPageShareDialog(MultiPageShareDialogFragment instance) {
            share.MultiPageShareDialogFragmentInjector.injectIssuePager(instance, this.issuePagerProvider.get());
            share.MultiPageShareDialogFragmentInjector.injectSharingManager(instance, this.appComponent.sharingManagerProvider.get());
            return instance;
        }

        /**
         * Gets the cached engine configuration from this component and the JavaScript interface
         * factory cached in the activity component, alongside kiosk context, resources, pager and
         * metadata.
         */
        private PresenterStorytellingFragment injectPresenterStorytellingFragment(PresenterStorytellingFragment instance) {
            storytelling.PresenterStorytellingFragmentInjector.injectKioskContext(instance, this.appComponent.kioskContextProvider.get());
            storytelling.PresenterStorytellingFragmentInjector.injectResourcesManager(instance, this.appComponent.resourcesManagerProvider.get());
            storytelling.PresenterStorytellingFragmentInjector.injectIssuePager(instance, this.issuePagerProvider.get());
            storytelling.PresenterStorytellingFragmentInjector.injectSettingsDataStore(instance, this.appComponent.settingsDataStore());
            storytelling.PresenterStorytellingFragmentInjector.injectStorytellingEngineConfiguration(instance, this.multipageComponentProvider.get());
            storytelling.PresenterStorytellingFragmentInjector.injectJavaScriptInterfaceFactory(instance, this.activityComponent.webViewProvider.get());
            return instance;
        }
    }
}
