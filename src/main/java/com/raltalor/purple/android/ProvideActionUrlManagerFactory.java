/*
 * Supplies ActionUrlManager instances to the injection graph by passing an Application, an
 * ActionUrlMapper and a CoroutineScope to AppModule.provideActionUrlManager. get() resolves the
 * three providers, while the static provideActionUrlManager can also be called directly with ready
 * values.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.ActionUrlMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the ActionUrlManager from the Application, an ActionUrlMapper and a CoroutineScope, each
 * taken from its provider when requested.
 */
public final class ProvideActionUrlManagerFactory implements Factory<ActionUrlManager> {
    /**
     * Stored unresolved; nothing is fetched until get().
     */
    private final Provider<Application> applicationProvider;
    private final Provider<ActionUrlMapper> actionUrlMapperProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public ProvideActionUrlManagerFactory(Provider<Application> applicationProvider, Provider<ActionUrlMapper> actionUrlMapperProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        this.applicationProvider = applicationProvider;
        this.actionUrlMapperProvider = actionUrlMapperProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static ProvideActionUrlManagerFactory create(Provider<Application> applicationProvider, Provider<ActionUrlMapper> actionUrlMapperProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        // A static factory that only wraps the constructor.
        return new ProvideActionUrlManagerFactory(applicationProvider, actionUrlMapperProvider, coroutineScopeProvider);
    }

    /**
     * The coroutine scope is passed in, not made here, so the manager's work runs in whatever
     * scope CoreModule supplies.
     */
    public static ActionUrlManager provideActionUrlManager(Application application, ActionUrlMapper actionUrlMapper, CoroutineScope coroutineScope) {
        // checkNotNullFromProvides throws a NullPointerException if AppModule returns null, so a
        // null manager fails here instead of later in a caller.
        return Preconditions.checkNotNullFromProvides(AppModule.provideActionUrlManager(application, actionUrlMapper, coroutineScope));
    }

    /**
     * Each call resolves all three providers and builds a new manager. Sharing one depends on the
     * component's scope.
     */
    @Override
    public ActionUrlManager get() {
        // The argument order follows provideActionUrlManager: application, mapper, scope.
        return provideActionUrlManager(this.applicationProvider.get(), this.actionUrlMapperProvider.get(), this.coroutineScopeProvider.get());
    }
}
