package com.raltalor.purple.android;

import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Exposes PurpleAppResourcesManager as AppResourcesManager. Consumers such as
 * ActionUrlMapperFactory and TrackerFactory ask for the interface and receive whatever this
 * binding returns.
 */
public final class AppResourcesFactory implements Factory<AppResourcesManager> {
    private final Provider<PurpleAppResourcesManager> managerProvider;

    public AppResourcesFactory(Provider<PurpleAppResourcesManager> manager) {
        this.managerProvider = manager;
    }

    public static AppResourcesFactory create(Provider<PurpleAppResourcesManager> manager) {
        return new AppResourcesFactory(manager);
    }

    /**
     * Delegates to AppModule.bindAppResources with the concrete manager.
     */
    public static AppResourcesManager provideAppResources(PurpleAppResourcesManager purpleAppResourcesManager) {
        return Preconditions.e(AppModule.bindAppResources(purpleAppResourcesManager));
    }

    @Override
    public AppResourcesManager get() {
        return provideAppResources(this.managerProvider.get());
    }
}
