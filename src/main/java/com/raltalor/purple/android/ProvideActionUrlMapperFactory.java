/*
 * Supplies ActionUrlMapper instances by passing an AppResourcesManager, an ErrorReporter and a
 * DispatcherProvider to AppModule.provideActionUrlMapper. get() resolves the three providers in
 * that order, and the static provideActionUrlMapper can also be called directly with ready values.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.resources.AppResourcesManager;

import dispatchers.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import errors.ErrorReporter;
import javax.inject.Provider;

/**
 * Builds the ActionUrlMapper. The field names do not follow the types: appProvider holds the
 * ErrorReporter provider and appModuleProvider holds the DispatcherProvider provider.
 */
public final class ProvideActionUrlMapperFactory implements Factory<ActionUrlMapper> {
    /**
     * Stored unresolved; each get() fetches all three again, so this factory caches nothing.
     */
    private final Provider<AppResourcesManager> resourcesProvider;
    private final Provider<ErrorReporter> appProvider;
    private final Provider<DispatcherProvider> appModuleProvider;

    /**
     * The parameters are stored by position: the second into appProvider, the third into
     * appModuleProvider.
     */
    public ProvideActionUrlMapperFactory(Provider<AppResourcesManager> resourcesProvider, Provider<ErrorReporter> errorReporterProvider, Provider<DispatcherProvider> analyticsTrackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.appProvider = errorReporterProvider;
        this.appModuleProvider = analyticsTrackerProvider;
    }

    public static ProvideActionUrlMapperFactory create(Provider<AppResourcesManager> resourcesProvider, Provider<ErrorReporter> errorReporterProvider, Provider<DispatcherProvider> analyticsTrackerProvider) {
        // A static factory that only wraps the constructor.
        return new ProvideActionUrlMapperFactory(resourcesProvider, errorReporterProvider, analyticsTrackerProvider);
    }

    /**
     * The order is resources manager, error reporter, dispatcher provider, and must stay aligned
     * with AppModule.provideActionUrlMapper.
     */
    public static ActionUrlMapper provideActionUrlMapper(AppResourcesManager appResourcesManager, ErrorReporter errorReporter, DispatcherProvider analyticsTracker) {
        // checkNotNullFromProvides throws a NullPointerException when AppModule returns null, so a
        // null mapper fails at injection time.
        return Preconditions.checkNotNullFromProvides(AppModule.provideActionUrlMapper(appResourcesManager, errorReporter, analyticsTracker));
    }

    /**
     * This maps appProvider to the error reporter and appModuleProvider to the dispatcher provider.
     * Swapping the field names would not change the types passed.
     */
    @Override
    public ActionUrlMapper get() {
        // This yields a new mapper per call unless the component scopes the binding.
        return provideActionUrlMapper(this.resourcesProvider.get(), this.appProvider.get(), this.appModuleProvider.get());
    }
}
