/*
 * Creates a PluginManager from an Application and six other dependencies: a consent management
 * platform, a device id manager, a configuration manager, a lifecycle state provider, a dispatcher
 * provider and a coroutine scope. get() resolves only the Application. It passes the six Provider
 * objects straight on, so providePlugin and AppModule.providePluginManager receive suppliers they
 * can call later. create(), the constructor and providePlugin share one parameter order.
 * providePlugin ends in the same non-null check as the other provide methods.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.plugin.PluginManager;

import dispatchers.DispatcherProvider;
import app.lifecycle.LifecycleStateProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the PluginManager. Only the Application is resolved up front; the other six dependencies
 * reach AppModule as providers, so they are resolved later by the plugin code, not when this
 * factory runs.
 */
public final class ProvidePluginManagerFactory implements Factory<PluginManager> {
    /**
     * The only provider that get() calls, so an Application lookup happens each time a
     * PluginManager is requested.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<DeviceIdManager> deviceIdManagerProvider;
    private final Provider<ConfigurationManager> configurationManagerProvider;
    private final Provider<ConsentManagementPlatform> consentProvider;
    private final Provider<LifecycleStateProvider> lifecycleProvider;
    /**
     * Named analyticsTrackerProvider but typed Provider<DispatcherProvider>. It is the sixth
     * argument in every signature in this class.
     */
    private final Provider<DispatcherProvider> analyticsTrackerProvider;
    /**
     * Forwarded as a Provider, so this class never obtains a CoroutineScope while building the
     * PluginManager.
     */
    private final Provider<CoroutineScope> coroutineScopeProvider;

    /**
     * The constructor order (consent second) differs from the field order. Callers must pass the
     * arguments in this parameter order, not in field order.
     */
    public ProvidePluginManagerFactory(Provider<Application> application, Provider<ConsentManagementPlatform> consentProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<LifecycleStateProvider> lifecycleProvider, Provider<DispatcherProvider> analyticsTrackerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        this.applicationProvider = application;
        this.consentProvider = consentProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    /**
     * Mirrors the constructor parameter order exactly, with consent second, and returns a new
     * factory on every call.
     */
    public static ProvidePluginManagerFactory create(Provider<Application> application, Provider<ConsentManagementPlatform> consentProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<LifecycleStateProvider> lifecycleProvider, Provider<DispatcherProvider> analyticsTrackerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        return new ProvidePluginManagerFactory(application, consentProvider, deviceIdManagerProvider, configurationManagerProvider, lifecycleProvider, analyticsTrackerProvider, coroutineScopeProvider);
    }

    /**
     * Six of these arguments are providers, not instances. Turning them into eager values would
     * create consent, device id, config, lifecycle, analytics and coroutine scope objects before
     * the plugin manager asks for them, and could change initialization order.
     */
    public static PluginManager providePlugin(Application application, Provider<ConsentManagementPlatform> consentProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<LifecycleStateProvider> lifecycleProvider, Provider<DispatcherProvider> analyticsTrackerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        // A null PluginManager from AppModule becomes a NullPointerException here. Only the
        // returned manager is checked, not the six forwarded providers.
        return Preconditions.checkNotNullFromProvides(AppModule.providePluginManager(application, consentProvider, deviceIdManagerProvider, configurationManagerProvider, lifecycleProvider, analyticsTrackerProvider, coroutineScopeProvider));
    }

    /**
     * Providers are forwarded as they are, without calling get(). The Application is the only
     * dependency fetched when this runs.
     */
    @Override
    public PluginManager get() {
        // The argument order is: the resolved Application, then consentProvider,
        // deviceIdManagerProvider, configurationManagerProvider, lifecycleProvider,
        // analyticsTrackerProvider and coroutineScopeProvider, matching the signature of
        // providePlugin.
        return providePlugin(this.applicationProvider.get(), this.consentProvider, this.deviceIdManagerProvider, this.configurationManagerProvider, this.lifecycleProvider, this.analyticsTrackerProvider, this.coroutineScopeProvider);
    }
}
