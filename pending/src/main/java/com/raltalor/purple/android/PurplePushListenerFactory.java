package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.push.PurplePushListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Builds the PurplePushListener from the Application alone, through AppModule.
 */
public final class PurplePushListenerFactory implements Factory<PurplePushListener> {
    private final Provider<Application> applicationProvider;

    public PurplePushListenerFactory(Provider<Application> application) {
        this.applicationProvider = application;
    }

    public static PurplePushListenerFactory create(Provider<Application> application) {
        return new PurplePushListenerFactory(application);
    }

    /**
     * Static form for callers that already hold the Application, so no provider lookup is needed.
     */
    public static PurplePushListener providePurplePushListener(Application application) {
        return Preconditions.e(AppModule.providePushListener(application));
    }

    /**
     * Resolves the Application each time. The listener is not cached by this factory.
     */
    @Override
    public PurplePushListener get() {
        return providePurplePushListener(this.applicationProvider.get());
    }
}
