/*
 * Builds the app's shared services in static methods that take their dependencies as parameters
 * and return a ready object, so a caller or injector can put the object graph together. Most
 * provide methods construct or look up an object. Bind methods return their argument unchanged,
 * exposing a concrete class such as PurplePushManager under an interface such as PushManager.
 * Networking forms one chain: provideBaseUrl and provideOkHttpClient feed provideRetrofit, the
 * client takes its logging interceptor from provideHttpLoggingInterceptor, and
 * provideEntitlementApi derives its API from that Retrofit. AppConfigManager's release mode
 * switches the error reporter, the network event hook and the logging level, and the class holds
 * no state of its own.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.room.Room;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.actionurls.PurpleActionUrlManager;
import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.bookmarks.PurpleSoftBookmarkManager;
import com.raltalor.purple.android.bookmarks.SoftBookmarkManager;
import com.raltalor.purple.android.bookmarks.migrations.Migration_21_ByteState;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.config.DynamicConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.config.ReleaseMode;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.entitlement.EntitlementApi;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleUserManager;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.plugin.PurplePluginManager;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.push.PurplePushListener;
import com.raltalor.purple.android.push.PurplePushManager;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.PurpleTrackingManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.UserInteractionManager;
import com.raltalor.purple.android.tracking.DefaultUserInteractionTracker;
import com.raltalor.purple.android.ui.content.PurplePresenterManager;
import com.raltalor.purple.android.ui.errors.PreviewAppErrorReporter;

import dispatchers.DispatcherProvider;
import bookmarkmigrations.BookmarkMigration01;
import bookmarkmigrations.BookmarkMigration02;
import bookmarkmigrations.BookmarkMigration03;
import bookmarkmigrations.BookmarkMigration04;
import bookmarkmigrations.BookmarkMigration05;
import bookmarkmigrations.BookmarkMigration06;
import bookmarkmigrations.BookmarkMigration07;
import bookmarkmigrations.BookmarkMigration08;
import bookmarkmigrations.BookmarkMigration09;
import bookmarkmigrations.BookmarkMigration10;
import bookmarkmigrations.BookmarkMigration11;
import bookmarkmigrations.BookmarkMigration12;
import app.content.PackageRepository;
import retrofit2.converter.gson.GsonConverterFactory;
import device.DeviceIdManager;
import errors.ErrorReporter;
import app.lifecycle.LifecycleStateProvider;
import metadata.ContentStore;
import metadata.MetadataManager;
import network.DefaultHeadersInterceptor;
import network.UserAgentInterceptor;
import persistence.LocalStorage;
import persistence.PersistentDataService;
import persistence.PersistentLocalStorage;
import persistence.PreferencesDataService;
import presenter.PresenterManager;
import push.FirebaseService;
import errors.DefaultErrorReporter;
import settings.SettingsManager;
import store.ApplicationStore;
import store.ApplicationStoreImpl;
import com.raltalor.purple.android.R;
import testmode.TestModeNetwork;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

import retrofit2.Retrofit;

/**
 * Declared abstract and holding only static methods, so it is used without an instance.
 */
public abstract class AppModule {
    public static PresenterManager providePresenterManager(Application application, AppConfigManager appConfigManager) {
        return new PurplePresenterManager(application, appConfigManager);
    }

    /**
     * Opens the Room database file bookmarks.db. Room picks migrations by their start and end
     * versions, not by their place in this list, so Migration_21_ByteState sitting between
     * BookmarkMigration02 and 03 does not change the upgrade order. No destructive fallback is
     * configured, so upgrading from a version that no chain of migrations covers fails when Room
     * first opens the database, and the stored bookmarks are not dropped.
     */
    public static BookmarkDatabase provideBookmarkDatabase(Application application) {
        return (BookmarkDatabase) Room.databaseBuilder(application, BookmarkDatabase.class, "bookmarks.db").addMigrations(BookmarkMigration01.INSTANCE, BookmarkMigration02.INSTANCE, Migration_21_ByteState.INSTANCE, BookmarkMigration03.INSTANCE, BookmarkMigration04.INSTANCE, BookmarkMigration05.INSTANCE, BookmarkMigration06.INSTANCE, BookmarkMigration07.INSTANCE, BookmarkMigration08.INSTANCE, BookmarkMigration09.INSTANCE, BookmarkMigration10.INSTANCE, BookmarkMigration11.INSTANCE, BookmarkMigration12.INSTANCE).build();
    }

    /**
     * Returns the concrete class; bindBookmarkManager below hands the same object out as
     * BookmarkManager.
     */
    public static PurpleBookmarkManager provideBookmarkManager(Application application, BookmarkDatabase bookmarkDatabase, TrackingManager trackingManager, DispatcherProvider analyticsTracker) {
        return new PurpleBookmarkManager(application, bookmarkDatabase, trackingManager, analyticsTracker);
    }

    public static PurplePushListener providePushListener(Application application) {
        return new PurplePushListener(application);
    }

    /**
     * Returns the concrete class; bindPushManager exposes the same object as PushManager, which
     * provideTrackingManager takes as a parameter.
     */
    public static PurplePushManager providePushManager(FirebaseService firebaseService, AppConfigManager appConfigManager, PersistentDataService persistentDataService, MetadataManager metadataManager, ApplicationStore applicationStore, DispatcherProvider analyticsTracker) {
        return new PurplePushManager(firebaseService, appConfigManager, persistentDataService, metadataManager, applicationStore, analyticsTracker);
    }

    /**
     * Builds its own PreferencesDataService on the private preferences file app_settings (mode 0
     * is Context.MODE_PRIVATE). This file is apart from the SharedPreferences given to
     * providePersistentDataService and from the softbookmarks file.
     */
    public static SettingsManager provideSettingsManager(Application application) {
        return new SettingsManager(application, new PreferencesDataService(application.getResources(), application.getSharedPreferences("app_settings", 0)));
    }

    public static TrackingManager provideTrackingManager(Application application, AppResourcesManager appResourcesManager, AppConfigManager appConfigManager, ActionUrlManager actionUrlManager, DeviceIdManager deviceIdManager, PushManager pushManager, ErrorReporter errorReporter, ConsentManagementPlatform consentManagementPlatform, UserInteractionManager userInteractionManager, DispatcherProvider analyticsTracker, CoroutineScope coroutineScope) {
        return new PurpleTrackingManager(application, appResourcesManager, appConfigManager, actionUrlManager, deviceIdManager, pushManager, errorReporter, consentManagementPlatform, userInteractionManager, analyticsTracker, coroutineScope);
    }

    /**
     * Fully qualified because the imported SettingsManager is the one from the settings package;
     * returning the argument lets that one object serve as both settings types.
     */
    public static com.raltalor.purple.android.config.SettingsManager bindSettingsConfig(SettingsManager settingsManager) {
        return settingsManager;
    }

    public static UserInteractionManager bindTrackingSink(DefaultUserInteractionTracker userInteractionTracker) {
        return userInteractionTracker;
    }

    public static ConnectivityService provideConnectivityService(ConnectivityManager connectivityManager, Application application) {
        return new ConnectivityServiceImpl(application, connectivityManager);
    }

    public static InstallReferrerService bindInstallReferrerService(AndroidInstallReferrerService service) {
        return service;
    }

    /**
     * Leaves the choice of consent platform to the factory and asks it again on each call.
     */
    public static ConsentManagementPlatform provideConsentManagementPlatform(ConsentManagementPlatformFactory consentManagementPlatformFactory) {
        return consentManagementPlatformFactory.createConsentManagementPlatform();
    }

    /**
     * Obtained through AndroidContentManager.getInstance rather than constructed here, and exposed
     * as PackageRepository.
     */
    public static PackageRepository provideContentManager(Application application) {
        return AndroidContentManager.getInstance(application);
    }

    /**
     * Retrofit.create builds a proxy whose endpoints resolve against the base URL held by the
     * Retrofit from provideRetrofit.
     */
    public static EntitlementApi provideEntitlementApi(Retrofit retrofit) {
        return retrofit.create(EntitlementApi.class);
    }

    /**
     * TEST mode builds a new PreviewAppErrorReporter on each call, and every other mode gets the
     * shared DefaultErrorReporter.INSTANCE. This test checks TEST while
     * provideHttpLoggingInterceptor checks RELEASE, so a mode that is neither would log headers
     * but use the default reporter.
     */
    public static ErrorReporter provideErrorReporter(AppConfigManager appConfigManager) {
        return appConfigManager.getReleaseMode() == ReleaseMode.TEST ? new PreviewAppErrorReporter() : DefaultErrorReporter.INSTANCE;
    }

    public static FeedbackEmailHelper provideFeedbackEmailHelper(Application application, AppResourcesManager appResourcesManager, DeviceIdManager deviceIdManager, KioskContext kioskContext, PresenterManager presenterManager, TrackingManager trackingManager, ErrorReporter errorReporter) {
        return new FeedbackEmailHelper(application, appResourcesManager, deviceIdManager, kioskContext, presenterManager, trackingManager, errorReporter);
    }

    /**
     * Each dependency is passed as a javax.inject.Provider, so it is resolved only when
     * PurplePluginManager calls get(), not while this method runs.
     */
    public static PluginManager providePluginManager(Application application, javax.inject.Provider<ConsentManagementPlatform> provider, javax.inject.Provider<DeviceIdManager> provider2, javax.inject.Provider<ConfigurationManager> provider3, javax.inject.Provider<LifecycleStateProvider> provider4, javax.inject.Provider<DispatcherProvider> provider5, javax.inject.Provider<CoroutineScope> provider6) {
        return new PurplePluginManager(application, provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static AppStatusManager provideAppStatusManager(Application application, AppConfigManager appConfigManager, ConnectivityService connectivityService, PersistentDataService persistentDataService, GraphQLCatalogRepository graphQLCatalogRepository) {
        return new AppStatusManager(application, appConfigManager, connectivityService, persistentDataService, graphQLCatalogRepository);
    }

    /**
     * Wraps whichever Resources and SharedPreferences it is given; provideLocalStorage,
     * providePushManager and provideAppStatusManager take the result.
     */
    public static PersistentDataService providePersistentDataService(Resources resources, SharedPreferences sharedPreferences) {
        return new PreferencesDataService(resources, sharedPreferences);
    }

    /**
     * Wraps the application context rather than the Application itself.
     */
    public static LocalStorage provideLocalStorage(Application application, PersistentDataService persistentDataService, DeviceIdManager deviceIdManager) {
        LocalStorage localStorage = new PersistentLocalStorage(application.getApplicationContext(), persistentDataService);
        // The device id is stored before the storage is returned, so callers never see it without
        // one; getDeviceId runs during construction, so the id must already be obtainable here.
        localStorage.setDeviceId(deviceIdManager.getDeviceId());
        return localStorage;
    }

    public static SharedPreferences provideSoftBookmarkPreferences(Application application) {
        // A separate private preferences file (mode 0 is MODE_PRIVATE), kept apart from
        // app_settings.
        return application.getSharedPreferences("softbookmarks", 0);
    }

    public static PushManager bindPushManager(PurplePushManager purplePushManager) {
        return purplePushManager;
    }

    public static SoftBookmarkManager provideSoftBookmarkManager(SharedPreferences sharedPreferences) {
        return new PurpleSoftBookmarkManager(sharedPreferences);
    }

    public static ActionUrlMapper provideActionUrlMapper(AppResourcesManager appResourcesManager, ErrorReporter errorReporter, DispatcherProvider analyticsTracker) {
        return new ActionUrlMapper(appResourcesManager, errorReporter, analyticsTracker);
    }

    public static Serializer provideSerializer() {
        RegistryMatcher registryMatcher = new RegistryMatcher();
        return new Persister(new AnnotationStrategy(), registryMatcher);
    }

    public static AppInitializationManager provideAppInitializationManager(DispatcherProvider analyticsTracker) {
        return new AppInitializationManager(analyticsTracker);
    }

    public static Retrofit provideRetrofit(OkHttpClient client, HttpUrl baseUrl) {
        // Gson converts the request and response bodies. Retrofit throws IllegalArgumentException
        // for a base URL whose path does not end in a slash, and provideBaseUrl ensures that it
        // does.
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).client(client).baseUrl(baseUrl).build();
    }

    public static Interceptor provideUserAgentInterceptor(Application application) {
        return UserAgentInterceptor.create("PKAndroid", application.getString(R.string.user_agent_version));
    }

    public static UserManager bindUser(PurpleUserManager purpleUserManager) {
        return purpleUserManager;
    }

    public static SharingManager provideSharingManager(ConfigurationManager configurationManager, DynamicConfigManager dynamicConfigManager) {
        return new SharingManager(configurationManager, dynamicConfigManager);
    }

    public static HttpUrl provideBaseUrl(AppConfigManager appConfigManager) {
        // HttpUrl.get throws IllegalArgumentException on a malformed address. Adding an empty path
        // segment makes the path end in a slash: a base path /api becomes /api/, while /api/ stays
        // /api/ because OkHttp replaces an empty last segment instead of appending a second one.
        return HttpUrl.get(appConfigManager.getManagerBaseUrl()).newBuilder().addPathSegment("").build();
    }

    public static ActionUrlManager provideActionUrlManager(Application application, ActionUrlMapper actionUrlMapper, CoroutineScope appScope) {
        return new PurpleActionUrlManager(application, actionUrlMapper, appScope);
    }

    public static OkHttpClient provideOkHttpClient(AppConfigManager appConfigManager, Set<Interceptor> set, HttpLoggingInterceptor bindHttpLoggingInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only TEST mode gets the TestModeNetwork.Hook event listener, which receives OkHttp's
        // call and connection events.
        if (appConfigManager.getReleaseMode() == ReleaseMode.TEST) {
            builder.eventListener(new TestModeNetwork.Hook());
        }
        // Registered as a network interceptor, so it runs after all the application interceptors
        // below, once per real network request including redirects, and not for cache hits. The
        // headers it adds therefore do not show in the logging interceptor's output.
        builder.addNetworkInterceptor(new DefaultHeadersInterceptor());
        // The interceptors run in the set's iteration order, which a Set does not fix, so they
        // have no fixed order among themselves.
        for (Interceptor interceptor : set) {
            builder.addInterceptor(interceptor);
        }
        // Added last among the application interceptors, so it logs each request after the set's
        // interceptors have changed it.
        builder.addInterceptor(bindHttpLoggingInterceptor);
        // Only the read timeout is raised, to 30 seconds; the connect and write timeouts keep
        // OkHttp's 10 second defaults.
        builder.readTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }

    public static AppStateSource provideAppStateSource(Application application) {
        return new AppStateSourceImpl(application);
    }

    public static LifecycleStateProvider bindAppLifecycle(DefaultAppLifecycleService defaultAppLifecycleService) {
        return defaultAppLifecycleService;
    }

    public static AppMenuManager bindAppMenu(PurpleAppMenuManager purpleAppMenuManager) {
        return purpleAppMenuManager;
    }

    public static AppResourcesManager bindAppResources(PurpleAppResourcesManager purpleAppResourcesManager) {
        return purpleAppResourcesManager;
    }

    public static BookmarkManager bindBookmarkManager(PurpleBookmarkManager purpleBookmarkManager) {
        return purpleBookmarkManager;
    }

    /**
     * AppConfigManager is returned as itself, so both configuration types resolve to the same
     * object.
     */
    public static ConfigurationManager bindConfigManager(AppConfigManager appConfigManager) {
        return appConfigManager;
    }

    public static DeviceIdManager bindDeviceIdManager(PurpleDeviceIdManager purpleDeviceIdManager) {
        return purpleDeviceIdManager;
    }

    public static DynamicConfigManager bindDynamicConfig(PurpleDynamicConfigManager purpleDynamicConfigManager) {
        return purpleDynamicConfigManager;
    }

    public static HttpLoggingInterceptor provideHttpLoggingInterceptor(AppConfigManager appConfigManager) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // RELEASE logs nothing. Every other mode, TEST included, logs the request and response
        // lines and headers but no bodies.
        httpLoggingInterceptor.setLevel(appConfigManager.getReleaseMode() == ReleaseMode.RELEASE ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.HEADERS);
        return httpLoggingInterceptor;
    }

    public static ApplicationStore provideLocalDataStore(Application application) {
        return new ApplicationStoreImpl(application);
    }

    /**
     * Named provide, but like the bind methods it only returns its argument, typed as
     * KioskContext.
     */
    public static KioskContext provideKioskContext(PurpleKioskContext purpleKioskContext) {
        return purpleKioskContext;
    }

    /**
     * Exposes ContentStore as MetadataManager, the type providePushManager takes.
     */
    public static MetadataManager bindContentStore(ContentStore contentStore) {
        return contentStore;
    }
}
