package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.resources.AppResourcesManager;

import analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import errors.ErrorReporter;
import inject.Provider;

/**
 * Builds the ActionUrlMapper. The field names do not follow the types: appProvider holds the
 * ErrorReporter provider and appModuleProvider holds the AnalyticsTracker provider.
 */
public final class ActionUrlMapperFactory implements Factory<ActionUrlMapper> {
    private final Provider<AppResourcesManager> resourcesProvider;
    private final Provider<ErrorReporter> appProvider;
    private final Provider<AnalyticsTracker> appModuleProvider;

    public ActionUrlMapperFactory(Provider<AppResourcesManager> resourcesProvider, Provider<ErrorReporter> errorReporterProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.appProvider = errorReporterProvider;
        this.appModuleProvider = analyticsTrackerProvider;
    }

    public static ActionUrlMapperFactory create(Provider<AppResourcesManager> resourcesProvider, Provider<ErrorReporter> errorReporterProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new ActionUrlMapperFactory(resourcesProvider, errorReporterProvider, analyticsTrackerProvider);
    }

    /**
     * The order is resources manager, error reporter, analytics tracker, and must stay aligned
     * with AppModule.provideActionUrlMapper.
     */
    public static ActionUrlMapper provideActionUrlMapper(AppResourcesManager appResourcesManager, ErrorReporter errorReporter, AnalyticsTracker analyticsTracker) {
        return Preconditions.e(AppModule.provideActionUrlMapper(appResourcesManager, errorReporter, analyticsTracker));
    }

    /**
     * This maps appProvider to the error reporter and appModuleProvider to the analytics tracker.
     * Swapping the field names would not change the types passed.
     */
    @Override
    public ActionUrlMapper get() {
        return provideActionUrlMapper(this.resourcesProvider.get(), this.appProvider.get(), this.appModuleProvider.get());
    }
}
