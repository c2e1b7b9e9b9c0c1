/*
 * Turns a PurplePushManager supplier into a PushManager binding. get() obtains the concrete
 * manager, and providePushManager routes it through AppModule.bindPushManager and then rejects a
 * null result.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.push.PurplePushManager;
import com.raltalor.purple.android.push.PushManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes PurplePushManager as PushManager. This lets ProvideTrackingManagerFactory depend on the interface while
 * ProvidePurplePushManagerFactory builds the concrete type.
 */
public final class ProvidePushManagerFactory implements Factory<PushManager> {
    /**
     * Called on every get(). This class adds no caching of its own.
     */
    private final Provider<PurplePushManager> managerProvider;

    public ProvidePushManagerFactory(Provider<PurplePushManager> manager) {
        this.managerProvider = manager;
    }

    /**
     * Returns a new factory on each call, wrapping the given provider.
     */
    public static ProvidePushManagerFactory create(Provider<PurplePushManager> manager) {
        return new ProvidePushManagerFactory(manager);
    }

    /**
     * Goes through AppModule.bindPushManager. Reuse of the underlying push manager depends on how
     * its own provider is scoped.
     */
    public static PushManager providePushManager(PurplePushManager purplePushManager) {
        // checkNotNullFromProvides throws a NullPointerException if AppModule.bindPushManager
        // returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.bindPushManager(purplePushManager));
    }

    @Override
    public PushManager get() {
        return providePushManager(this.managerProvider.get());
    }
}
