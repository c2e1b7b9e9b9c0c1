/*
 * Builds a PurplePushManager from six dependencies: FirebaseService, AppConfigManager,
 * PersistentDataService, MetadataManager, ApplicationStore and DispatcherProvider. get() resolves
 * each field's provider in declaration order and passes the values to providePurplePushManager.
 * That method calls AppModule.providePushManager and null-checks the manager it returns. The
 * constructor and create() take the providers in the same order as the static method takes the
 * values, so the nth constructor argument always becomes the nth AppModule argument.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.push.PurplePushManager;

import dispatchers.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import metadata.MetadataManager;
import persistence.PersistentDataService;
import push.FirebaseService;
import store.ApplicationStore;

/**
 * Builds the PurplePushManager. The field names do not match their types: storageProvider holds
 * FirebaseService, configProvider holds AppConfigManager, pushProvider holds
 * PersistentDataService, sharingProvider holds MetadataManager, trackerProvider holds ApplicationStore
 * and appModuleProvider holds DispatcherProvider.
 */
public final class ProvidePurplePushManagerFactory implements Factory<PurplePushManager> {
    /**
     * First field, first constructor parameter and first argument to providePurplePushManager.
     */
    private final Provider<FirebaseService> storageProvider;
    private final Provider<AppConfigManager> configProvider;
    private final Provider<PersistentDataService> pushProvider;
    private final Provider<MetadataManager> sharingProvider;
    private final Provider<ApplicationStore> trackerProvider;
    /**
     * Sixth in every signature. The DispatcherProvider it supplies is passed as analyticsTracker.
     */
    private final Provider<DispatcherProvider> appModuleProvider;

    /**
     * pushTrackerProvider supplies the ApplicationStore and analyticsTrackerProvider supplies the
     * DispatcherProvider. Each parameter is stored in the field at the same position.
     */
    public ProvidePurplePushManagerFactory(Provider<FirebaseService> firebaseServiceProvider, Provider<AppConfigManager> appConfigManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<MetadataManager> metadataManagerProvider, Provider<ApplicationStore> pushTrackerProvider, Provider<DispatcherProvider> analyticsTrackerProvider) {
        this.storageProvider = firebaseServiceProvider;
        this.configProvider = appConfigManagerProvider;
        this.pushProvider = persistentDataServiceProvider;
        this.sharingProvider = metadataManagerProvider;
        this.trackerProvider = pushTrackerProvider;
        this.appModuleProvider = analyticsTrackerProvider;
    }

    /**
     * Forwards its six arguments to the constructor unchanged and in order, and returns a new
     * factory on each call.
     */
    public static ProvidePurplePushManagerFactory create(Provider<FirebaseService> firebaseServiceProvider, Provider<AppConfigManager> appConfigManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<MetadataManager> metadataManagerProvider, Provider<ApplicationStore> pushTrackerProvider, Provider<DispatcherProvider> analyticsTrackerProvider) {
        return new ProvidePurplePushManagerFactory(firebaseServiceProvider, appConfigManagerProvider, persistentDataServiceProvider, metadataManagerProvider, pushTrackerProvider, analyticsTrackerProvider);
    }

    /**
     * The argument order must match AppModule.providePushManager: firebase service, app config,
     * persistent data, metadata, push tracker, analytics.
     */
    public static PurplePushManager providePurplePushManager(FirebaseService firebaseService, AppConfigManager appConfigManager, PersistentDataService persistentDataService, MetadataManager metadataManager, ApplicationStore pushTracker, DispatcherProvider analyticsTracker) {
        // A null PurplePushManager from AppModule raises a NullPointerException here instead of
        // reaching the caller.
        return Preconditions.checkNotNullFromProvides(AppModule.providePushManager(firebaseService, appConfigManager, persistentDataService, metadataManager, pushTracker, analyticsTracker));
    }

    /**
     * All six dependencies are resolved eagerly on every call, in the order shown. Match them by
     * type, not by field name.
     */
    @Override
    public PurplePushManager get() {
        // Example trace: trackerProvider.get() yields the ApplicationStore that arrives as
        // pushTracker, and appModuleProvider.get() yields the DispatcherProvider that arrives as
        // analyticsTracker.
        return providePurplePushManager(this.storageProvider.get(), this.configProvider.get(), this.pushProvider.get(), this.sharingProvider.get(), this.trackerProvider.get(), this.appModuleProvider.get());
    }
}
