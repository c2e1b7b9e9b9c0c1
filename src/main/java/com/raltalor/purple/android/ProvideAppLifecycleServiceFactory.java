/*
 * Adapts a DefaultAppLifecycleService into the LifecycleStateProvider binding: get() asks
 * serviceProvider for the service and passes it to the static method, which returns
 * AppModule.bindAppLifecycle's result after a null check.
 */
package com.raltalor.purple.android;

import app.lifecycle.LifecycleStateProvider;
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes DefaultAppLifecycleService as LifecycleStateProvider. The binding goes through
 * AppModule.bindAppLifecycle instead of creating anything new.
 */
public final class ProvideAppLifecycleServiceFactory implements Factory<LifecycleStateProvider> {
    /**
     * Resolved lazily: the constructor only stores it, so the service is not created until get()
     * is called.
     */
    private final Provider<DefaultAppLifecycleService> serviceProvider;

    public ProvideAppLifecycleServiceFactory(Provider<DefaultAppLifecycleService> service) {
        this.serviceProvider = service;
    }

    public static ProvideAppLifecycleServiceFactory create(Provider<DefaultAppLifecycleService> service) {
        return new ProvideAppLifecycleServiceFactory(service);
    }

    /**
     * The returned object is whatever bindAppLifecycle gives back for the service passed in; this
     * factory builds no new lifecycle state.
     */
    public static LifecycleStateProvider provideAppLifecycleService(DefaultAppLifecycleService service) {
        // A null from bindAppLifecycle throws here rather than being returned to the injection
        // site.
        return Preconditions.checkNotNullFromProvides(AppModule.bindAppLifecycle(service));
    }

    @Override
    public LifecycleStateProvider get() {
        return provideAppLifecycleService(this.serviceProvider.get());
    }
}
