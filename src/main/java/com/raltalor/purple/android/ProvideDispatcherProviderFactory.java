/*
 * Supplies a DispatcherProvider by calling provideDispatcherProvider on a stored
 * PurpleApplicationModule and null-checking the result; get() and the static provideAppModule do
 * the same work, one with the held module and one with a module passed in.
 */
package com.raltalor.purple.android;

import dispatchers.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the DispatcherProvider from a PurpleApplicationModule instance. The class name refers to the module,
 * not to the type it produces.
 */
public final class ProvideDispatcherProviderFactory implements Factory<DispatcherProvider> {
    /**
     * The module itself, final rather than a Provider; each get() calls into this same instance.
     */
    private final PurpleApplicationModule module;

    public ProvideDispatcherProviderFactory(PurpleApplicationModule module) {
        this.module = module;
    }

    public static ProvideDispatcherProviderFactory create(PurpleApplicationModule module) {
        return new ProvideDispatcherProviderFactory(module);
    }

    /**
     * Instance call on the module: the tracker depends on which PurpleApplicationModule the component was built
     * with.
     */
    public static DispatcherProvider provideAppModule(PurpleApplicationModule module) {
        // A null DispatcherProvider from the module makes this throw.
        return Preconditions.checkNotNullFromProvides(module.provideDispatcherProvider());
    }

    @Override
    public DispatcherProvider get() {
        return provideAppModule(this.module);
    }
}
