package com.raltalor.purple.android;

import com.raltalor.purple.android.push.PurplePushManager;
import com.raltalor.purple.android.push.PushManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Exposes PurplePushManager as PushManager. This lets TrackerFactory depend on the interface while
 * PurplePushManagerFactory builds the concrete type.
 */
public final class PushManagerFactory implements Factory<PushManager> {
    private final Provider<PurplePushManager> managerProvider;

    public PushManagerFactory(Provider<PurplePushManager> manager) {
        this.managerProvider = manager;
    }

    public static PushManagerFactory create(Provider<PurplePushManager> manager) {
        return new PushManagerFactory(manager);
    }

    /**
     * Goes through AppModule.bindPushManager. Reuse of the underlying push manager depends on how
     * its own provider is scoped.
     */
    public static PushManager providePushManager(PurplePushManager purplePushManager) {
        return Preconditions.e(AppModule.bindPushManager(purplePushManager));
    }

    @Override
    public PushManager get() {
        return providePushManager(this.managerProvider.get());
    }
}
