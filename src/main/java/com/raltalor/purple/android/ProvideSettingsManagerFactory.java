/*
 * Produces a SettingsManager. get() fetches the Application, and provideApplicationStorage passes
 * it to AppModule.provideSettingsManager, throwing if the result is null.
 */
package com.raltalor.purple.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import settings.SettingsManager;

/**
 * Supplies the SettingsManager, built by AppModule from the Application, despite the storage
 * wording in the class name.
 */
public final class ProvideSettingsManagerFactory implements Factory<SettingsManager> {
    /**
     * The only dependency of this factory, asked once per get() call.
     */
    private final Provider<Application> applicationProvider;

    public ProvideSettingsManagerFactory(Provider<Application> application) {
        this.applicationProvider = application;
    }

    /**
     * Returns a new factory around the given provider without calling it.
     */
    public static ProvideSettingsManagerFactory create(Provider<Application> application) {
        return new ProvideSettingsManagerFactory(application);
    }

    /**
     * Delegates to AppModule.provideSettingsManager. Each call may create a new SettingsManager
     * unless the component scopes it.
     */
    public static SettingsManager provideApplicationStorage(Application application) {
        // A null from AppModule becomes a NullPointerException through checkNotNullFromProvides
        // instead of being returned.
        return Preconditions.checkNotNullFromProvides(AppModule.provideSettingsManager(application));
    }

    @Override
    public SettingsManager get() {
        return provideApplicationStorage(this.applicationProvider.get());
    }
}
