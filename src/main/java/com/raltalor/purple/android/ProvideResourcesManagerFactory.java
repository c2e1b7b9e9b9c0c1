/*
 * Turns a PurpleAppResourcesManager supplier into an AppResourcesManager binding. get() fetches
 * the concrete manager, and provideAppResources passes it through AppModule.bindAppResources and
 * null-checks the result.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes PurpleAppResourcesManager as AppResourcesManager. Consumers such as
 * ProvideActionUrlMapperFactory and ProvideTrackingManagerFactory ask for the interface and receive whatever this
 * binding returns.
 */
public final class ProvideResourcesManagerFactory implements Factory<AppResourcesManager> {
    /**
     * Asked on each get(). Whether repeated calls share one manager depends on this provider.
     */
    private final Provider<PurpleAppResourcesManager> managerProvider;

    public ProvideResourcesManagerFactory(Provider<PurpleAppResourcesManager> manager) {
        this.managerProvider = manager;
    }

    /**
     * Returns a new factory wrapping the provider, without calling it.
     */
    public static ProvideResourcesManagerFactory create(Provider<PurpleAppResourcesManager> manager) {
        return new ProvideResourcesManagerFactory(manager);
    }

    /**
     * Delegates to AppModule.bindAppResources with the concrete manager.
     */
    public static AppResourcesManager provideAppResources(PurpleAppResourcesManager purpleAppResourcesManager) {
        // checkNotNullFromProvides throws a NullPointerException if the binding returns null, so
        // consumers never receive null.
        return Preconditions.checkNotNullFromProvides(AppModule.bindAppResources(purpleAppResourcesManager));
    }

    @Override
    public AppResourcesManager get() {
        return provideAppResources(this.managerProvider.get());
    }
}
