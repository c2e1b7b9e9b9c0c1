/*
 * Produces a PurplePushListener. get() fetches the Application, and providePurplePushListener
 * passes it to AppModule.providePushListener, throwing if that returns null.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.push.PurplePushListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the PurplePushListener from the Application alone, through AppModule.
 */
public final class ProvidePurplePushListenerFactory implements Factory<PurplePushListener> {
    /**
     * The only dependency of this factory, called once per get().
     */
    private final Provider<Application> applicationProvider;

    public ProvidePurplePushListenerFactory(Provider<Application> application) {
        this.applicationProvider = application;
    }

    /**
     * Does the same as the constructor. Each call yields a new factory wrapping the same provider.
     */
    public static ProvidePurplePushListenerFactory create(Provider<Application> application) {
        return new ProvidePurplePushListenerFactory(application);
    }

    /**
     * Static form for callers that already hold the Application, so no provider lookup is needed.
     */
    public static PurplePushListener providePurplePushListener(Application application) {
        // checkNotNullFromProvides turns a null from AppModule into a NullPointerException instead
        // of returning it.
        return Preconditions.checkNotNullFromProvides(AppModule.providePushListener(application));
    }

    /**
     * Resolves the Application each time. The listener is not cached by this factory.
     */
    @Override
    public PurplePushListener get() {
        return providePurplePushListener(this.applicationProvider.get());
    }
}
