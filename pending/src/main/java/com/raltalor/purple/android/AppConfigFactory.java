package com.raltalor.purple.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Supplies the AppStateSource from the Application. The factory's name says config, but the type
 * it produces is AppStateSource.
 */
public final class AppConfigFactory implements Factory<AppStateSource> {
    private final Provider<Application> applicationProvider;

    public AppConfigFactory(Provider<Application> application) {
        this.applicationProvider = application;
    }

    public static AppConfigFactory create(Provider<Application> application) {
        return new AppConfigFactory(application);
    }

    /**
     * Calls AppModule.provideAppStateSource, so the method name does not match the type it
     * returns.
     */
    public static AppStateSource provideAppConfig(Application application) {
        return Preconditions.e(AppModule.provideAppStateSource(application));
    }

    @Override
    public AppStateSource get() {
        return provideAppConfig(this.applicationProvider.get());
    }
}
