package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the CoreModule instance itself, not a provider, because the scope comes from an instance
 * method on that module.
 */
public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
    private final CoreModule module;

    public CoroutineScopeFactory(CoreModule module) {
        this.module = module;
    }

    public static CoroutineScopeFactory create(CoreModule module) {
        return new CoroutineScopeFactory(module);
    }

    /**
     * Delegates to the module instance, so different CoreModule instances may yield different
     * scopes.
     */
    public static CoroutineScope provideCoroutineScope(CoreModule module) {
        return Preconditions.e(module.provideCoroutineScope());
    }

    @Override
    public CoroutineScope get() {
        return provideCoroutineScope(this.module);
    }
}
