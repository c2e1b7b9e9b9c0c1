/*
 * Supplies the TrackingManager binding: the constructor and create store eleven unresolved
 * providers, and get resolves each one and passes the instances by position to provideTracker.
 * provideTracker forwards them to AppModule.provideTrackingManager and rejects a null result. The
 * factory keeps no state beyond the stored providers. Every get call runs
 * AppModule.provideTrackingManager again, so whether instances are shared is decided there or by
 * the scoping around this factory.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.UserInteractionManager;

import dispatchers.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import errors.ErrorReporter;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the TrackingManager from eleven dependencies. Several field names do not match their
 * types: appProvider holds DeviceIdManager, actionUrlMapperProvider holds ErrorReporter and
 * appModuleProvider holds DispatcherProvider.
 */
public final class ProvideTrackingManagerFactory implements Factory<TrackingManager> {
    /**
     * Holds the constructor's first argument, which is named application even though it is a
     * Provider<Application> and not an Application.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<AppResourcesManager> resourcesProvider;
    private final Provider<AppConfigManager> configProvider;
    private final Provider<ActionUrlManager> actionUrlManagerProvider;
    private final Provider<DeviceIdManager> appProvider;
    private final Provider<PushManager> pushManagerProvider;
    /**
     * Read in get as the seventh argument, which provideTracker receives as its ErrorReporter.
     */
    private final Provider<ErrorReporter> actionUrlMapperProvider;
    private final Provider<ConsentManagementPlatform> consentProvider;
    private final Provider<UserInteractionManager> userInteractionManagerProvider;
    /**
     * Resolved into the argument that provideTracker calls analyticsTracker; its value is a
     * DispatcherProvider.
     */
    private final Provider<DispatcherProvider> appModuleProvider;
    /**
     * Whatever scope this provider returns is handed to AppModule.provideTrackingManager on each
     * get; this factory neither creates nor cancels it.
     */
    private final Provider<CoroutineScope> coroutineScopeProvider;

    /**
     * The position of each parameter decides its type. The DeviceIdManager goes into appProvider
     * and the ErrorReporter into actionUrlMapperProvider, so renaming them by type will not change
     * the wiring.
     */
    public ProvideTrackingManagerFactory(Provider<Application> application, Provider<AppResourcesManager> resourcesProvider, Provider<AppConfigManager> configProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<PushManager> pushManagerProvider, Provider<ErrorReporter> actionUrlMapperProvider, Provider<ConsentManagementPlatform> consentProvider, Provider<UserInteractionManager> userInteractionManagerProvider, Provider<DispatcherProvider> appModuleProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        // Each parameter is copied into the field at the same position in the list, and create
        // passes its arguments by position too, so both depend on this one order.
        this.applicationProvider = application;
        this.resourcesProvider = resourcesProvider;
        this.configProvider = configProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.appProvider = deviceIdManagerProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.actionUrlMapperProvider = actionUrlMapperProvider;
        this.consentProvider = consentProvider;
        this.userInteractionManagerProvider = userInteractionManagerProvider;
        this.appModuleProvider = appModuleProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    /**
     * Forwards its arguments unchanged and in the same order, so the positional rules of the
     * constructor apply here as well.
     */
    public static ProvideTrackingManagerFactory create(Provider<Application> application, Provider<AppResourcesManager> resourcesProvider, Provider<AppConfigManager> configProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<PushManager> pushManagerProvider, Provider<ErrorReporter> actionUrlMapperProvider, Provider<ConsentManagementPlatform> consentProvider, Provider<UserInteractionManager> userInteractionManagerProvider, Provider<DispatcherProvider> appModuleProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        return new ProvideTrackingManagerFactory(application, resourcesProvider, configProvider, actionUrlManagerProvider, deviceIdManagerProvider, pushManagerProvider, actionUrlMapperProvider, consentProvider, userInteractionManagerProvider, appModuleProvider, coroutineScopeProvider);
    }

    /**
     * The argument order must follow AppModule.provideTrackingManager exactly. Among the eleven,
     * several share no type with their neighbours, so a misordering would only compile where types
     * happen to line up.
     */
    public static TrackingManager provideTracker(Application application, AppResourcesManager appResourcesManager, AppConfigManager appConfigManager, ActionUrlManager actionUrlManager, DeviceIdManager deviceIdManager, PushManager pushManager, ErrorReporter errorReporter, ConsentManagementPlatform consentManagementPlatform, UserInteractionManager userInteractionManager, DispatcherProvider analyticsTracker, CoroutineScope coroutineScope) {
        // A null from AppModule.provideTrackingManager makes checkNotNullFromProvides throw a
        // NullPointerException instead of letting null reach callers.
        return Preconditions.checkNotNullFromProvides(AppModule.provideTrackingManager(application, appResourcesManager, appConfigManager, actionUrlManager, deviceIdManager, pushManager, errorReporter, consentManagementPlatform, userInteractionManager, analyticsTracker, coroutineScope));
    }

    /**
     * Resolves all eleven providers eagerly and in order on each call. Providers that are not
     * scoped will construct their objects again for each new tracking manager.
     */
    @Override
    public TrackingManager get() {
        // Java evaluates these arguments left to right, so the providers run in field order; if
        // one throws, the later providers are never called and no TrackingManager is built.
        return provideTracker(this.applicationProvider.get(), this.resourcesProvider.get(), this.configProvider.get(), this.actionUrlManagerProvider.get(), this.appProvider.get(), this.pushManagerProvider.get(), this.actionUrlMapperProvider.get(), this.consentProvider.get(), this.userInteractionManagerProvider.get(), this.appModuleProvider.get(), this.coroutineScopeProvider.get());
    }
}
