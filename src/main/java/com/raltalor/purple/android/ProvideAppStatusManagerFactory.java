/*
 * Assembles an AppStatusManager from five dependencies: get() resolves each of its five providers
 * and hands the values positionally to the static provideAppStatusManager, which forwards them to
 * AppModule.provideAppStatusManager and null-checks the result. The create method and the
 * constructor take the same five providers in the same order, and the fields keep them unresolved
 * until get() runs.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.status.AppStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the AppStatusManager from the Application, app config, connectivity monitor, persistent
 * data and GraphQL catalog repository, all resolved eagerly on each request.
 */
public final class ProvideAppStatusManagerFactory implements Factory<AppStatusManager> {
    /**
     * All five provider fields are final and set only by the constructor; none is read before
     * get().
     */
    private final Provider<Application> applicationProvider;
    private final Provider<AppConfigManager> configProvider;
    private final Provider<ConnectivityService> connectivityProvider;
    private final Provider<PersistentDataService> persistentDataServiceProvider;
    private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

    /**
     * The parameter named application holds a Provider, not the Application itself; it is stored
     * without calling get(), so building the factory creates none of the five dependencies.
     */
    public ProvideAppStatusManagerFactory(Provider<Application> application, Provider<AppConfigManager> configProvider, Provider<ConnectivityService> connectivityProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider) {
        this.applicationProvider = application;
        this.configProvider = configProvider;
        this.connectivityProvider = connectivityProvider;
        this.persistentDataServiceProvider = persistentDataServiceProvider;
        this.catalogRepositoryProvider = catalogRepositoryProvider;
    }

    /**
     * Static entry the component uses to build the factory; it only forwards to the constructor
     * and adds no caching.
     */
    public static ProvideAppStatusManagerFactory create(Provider<Application> application, Provider<AppConfigManager> configProvider, Provider<ConnectivityService> connectivityProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider) {
        return new ProvideAppStatusManagerFactory(application, configProvider, connectivityProvider, persistentDataServiceProvider, catalogRepositoryProvider);
    }

    /**
     * The argument order must match AppModule.provideAppStatusManager. Each parameter has a
     * distinct type, so a misordering would not compile.
     */
    public static AppStatusManager provideAppStatusManager(Application application, AppConfigManager appConfigManager, ConnectivityService connectivityMonitor, PersistentDataService persistentDataService, GraphQLCatalogRepository graphQLCatalogRepository) {
        // If AppModule returns null, checkNotNullFromProvides throws here, so a missing status
        // manager surfaces at creation rather than at its first use.
        return Preconditions.checkNotNullFromProvides(AppModule.provideAppStatusManager(application, appConfigManager, connectivityMonitor, persistentDataService, graphQLCatalogRepository));
    }

    /**
     * Every call asks all five providers again. Sharing one status manager, or one catalog
     * repository, relies on scoping in the component.
     */
    @Override
    public AppStatusManager get() {
        // Java evaluates the arguments left to right, so the Application is resolved first and the
        // catalog repository last; if any provider throws, the build stops before AppModule is
        // called.
        return provideAppStatusManager(this.applicationProvider.get(), this.configProvider.get(), this.connectivityProvider.get(), this.persistentDataServiceProvider.get(), this.catalogRepositoryProvider.get());
    }
}
