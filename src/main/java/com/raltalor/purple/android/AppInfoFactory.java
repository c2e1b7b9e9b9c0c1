/*
 * Dagger factory that supplies AppStateSource through AppModule.provideAppStateSource, taking the
 * Application from its provider on each get(). checkNotNullFromProvides makes a null result from
 * that module method throw instead of reaching callers.
 */
package com.raltalor.purple.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the AppStateSource from the Application.
 */
public final class AppInfoFactory implements Factory<AppStateSource> {
    private final Provider<Application> applicationProvider;

    public AppInfoFactory(Provider<Application> application) {
        this.applicationProvider = application;
    }

    public static AppInfoFactory create(Provider<Application> application) {
        return new AppInfoFactory(application);
    }

    /**
     * Calls AppModule.provideAppStateSource, so the method name does not match the type it
     * returns.
     */
    public static AppStateSource provideAppConfig(Application application) {
        return Preconditions.checkNotNullFromProvides(AppModule.provideAppStateSource(application));
    }

    @Override
    public AppStateSource get() {
        // Each call runs the module method again, so no instance is kept here.
        return provideAppConfig(this.applicationProvider.get());
    }
}
