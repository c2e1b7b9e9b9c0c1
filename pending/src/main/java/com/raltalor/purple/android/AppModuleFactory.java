package com.raltalor.purple.android;

import analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AnalyticsTracker from a CoreModule instance. The class name refers to the module,
 * not to the type it produces.
 */
public final class AppModuleFactory implements Factory<AnalyticsTracker> {
    private final CoreModule module;

    public AppModuleFactory(CoreModule module) {
        this.module = module;
    }

    public static AppModuleFactory create(CoreModule module) {
        return new AppModuleFactory(module);
    }

    /**
     * Instance call on the module: the tracker depends on which CoreModule the component was built
     * with.
     */
    public static AnalyticsTracker provideAppModule(CoreModule module) {
        return Preconditions.e(module.provideAnalyticsTracker());
    }

    @Override
    public AnalyticsTracker get() {
        return provideAppModule(this.module);
    }
}
