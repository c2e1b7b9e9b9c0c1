/*
 * Supplies a CoroutineScope by calling provideCoroutineScope on a stored PurpleApplicationModule
 * instance and null-checking the result. Unlike the provider-based factories here, it resolves
 * nothing else, so get() and the static method do the same work.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the PurpleApplicationModule instance itself, not a provider, because the scope comes from an instance
 * method on that module.
 */
public final class ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
    /**
     * The module is held directly and is final, so every get() calls into the same module
     * instance.
     */
    private final PurpleApplicationModule module;

    public ProvideCoroutineScopeFactory(PurpleApplicationModule module) {
        this.module = module;
    }

    public static ProvideCoroutineScopeFactory create(PurpleApplicationModule module) {
        return new ProvideCoroutineScopeFactory(module);
    }

    /**
     * Delegates to the module instance, so different PurpleApplicationModule instances may yield different
     * scopes.
     */
    public static CoroutineScope provideCoroutineScope(PurpleApplicationModule module) {
        // Throws if the module returns a null scope.
        return Preconditions.checkNotNullFromProvides(module.provideCoroutineScope());
    }

    @Override
    public CoroutineScope get() {
        return provideCoroutineScope(this.module);
    }
}
