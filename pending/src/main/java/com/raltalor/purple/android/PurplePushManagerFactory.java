package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.push.PurplePushManager;

import analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;
import metadata.MetadataManager;
import persistence.PersistentDataService;
import push.FirebaseService;
import pushtracking.PushTracker;

/**
 * Builds the PurplePushManager. The field names do not match their types: storageProvider holds
 * FirebaseService, configProvider holds AppConfigManager, pushProvider holds
 * PersistentDataService, sharingProvider holds MetadataManager, trackerProvider holds PushTracker
 * and appModuleProvider holds AnalyticsTracker.
 */
public final class PurplePushManagerFactory implements Factory<PurplePushManager> {
    private final Provider<FirebaseService> storageProvider;
    private final Provider<AppConfigManager> configProvider;
    private final Provider<PersistentDataService> pushProvider;
    private final Provider<MetadataManager> sharingProvider;
    private final Provider<PushTracker> trackerProvider;
    private final Provider<AnalyticsTracker> appModuleProvider;

    public PurplePushManagerFactory(Provider<FirebaseService> firebaseServiceProvider, Provider<AppConfigManager> appConfigManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<MetadataManager> metadataManagerProvider, Provider<PushTracker> pushTrackerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.storageProvider = firebaseServiceProvider;
        this.configProvider = appConfigManagerProvider;
        this.pushProvider = persistentDataServiceProvider;
        this.sharingProvider = metadataManagerProvider;
        this.trackerProvider = pushTrackerProvider;
        this.appModuleProvider = analyticsTrackerProvider;
    }

    public static PurplePushManagerFactory create(Provider<FirebaseService> firebaseServiceProvider, Provider<AppConfigManager> appConfigManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<MetadataManager> metadataManagerProvider, Provider<PushTracker> pushTrackerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new PurplePushManagerFactory(firebaseServiceProvider, appConfigManagerProvider, persistentDataServiceProvider, metadataManagerProvider, pushTrackerProvider, analyticsTrackerProvider);
    }

    /**
     * The argument order must match AppModule.providePushManager: firebase service, app config,
     * persistent data, metadata, push tracker, analytics.
     */
    public static PurplePushManager providePurplePushManager(FirebaseService firebaseService, AppConfigManager appConfigManager, PersistentDataService persistentDataService, MetadataManager metadataManager, PushTracker pushTracker, AnalyticsTracker analyticsTracker) {
        return Preconditions.e(AppModule.providePushManager(firebaseService, appConfigManager, persistentDataService, metadataManager, pushTracker, analyticsTracker));
    }

    /**
     * All six dependencies are resolved eagerly on every call, in the order shown. Match them by
     * type, not by field name.
     */
    @Override
    public PurplePushManager get() {
        return providePurplePushManager(this.storageProvider.get(), this.configProvider.get(), this.pushProvider.get(), this.sharingProvider.get(), this.trackerProvider.get(), this.appModuleProvider.get());
    }
}
