/*
 * Dagger factory that supplies an AppInitializationManager by handing a DispatcherProvider to
 * AppModule's provides method and passing the result through a null check.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

import dispatchers.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the AppInitializationManager built by AppModule from a DispatcherProvider. Despite its
 * name, the field holds the DispatcherProvider provider, not an Application.
 */
public final class AppInitializationManagerFactory implements Factory<AppInitializationManager> {
    private final Provider<DispatcherProvider> applicationProvider;

    public AppInitializationManagerFactory(Provider<DispatcherProvider> application) {
        this.applicationProvider = application;
    }

    public static AppInitializationManager provideAppInitializationManager(DispatcherProvider application) {
        // checkNotNullFromProvides throws if AppModule returns null, so callers never receive a
        // null manager.
        return Preconditions.checkNotNullFromProvides(AppModule.provideAppInitializationManager(application));
    }

    public static AppInitializationManagerFactory create(Provider<DispatcherProvider> application) {
        return new AppInitializationManagerFactory(application);
    }

    @Override
    public AppInitializationManager get() {
        // The factory keeps no instance of its own, so each get() asks the provider again and
        // calls AppModule again.
        return provideAppInitializationManager(this.applicationProvider.get());
    }
}
