/*
 * Supplies the GraphQLCatalogRepository by collecting its inputs and calling
 * CatalogModule.provideGraphQLCatalogRepository. The server URL, CatalogService and
 * CatalogDatabase have the types yielded by the base-URL, client-config and database factories in
 * this package. They are resolved on every get, as are the Application, OkHttpClient,
 * ConnectivityService and CoroutineScope. The EntitlementManager and IssueContentManager go to the
 * module still as Providers, so this factory does not resolve them. The module's result is checked
 * for null.
 */
package kioskcore;

import android.app.Application;
import app.catalog.model.CatalogService;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Supplies the GraphQLCatalogRepository that CatalogModule builds from the server URL and database.
 */
public final class ProvideGraphQLCatalogRepositoryFactory implements Factory<GraphQLCatalogRepository> {
  private final CatalogModule module;
  private final Provider<Application> applicationProvider;
  /**
   * Typed HttpUrl; ProvideCatalogBaseUrlFactory is the factory in this package yielding that type.
   */
  private final Provider<HttpUrl> catalogBaseUrlProvider;
  /**
   * Typed CatalogService; ProvideCatalogClientConfigFactory is the factory in this package
   * yielding that type.
   */
  private final Provider<CatalogService> catalogClientConfigProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<CatalogDatabase> catalogDatabaseProvider;
  /**
   * Kept as a Provider and forwarded unresolved, as is the IssueContentManager Provider next to
   * it.
   */
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;
  /**
   * Only the Provider is held; the CoroutineScope itself is resolved in get and handed to the
   * module.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ProvideGraphQLCatalogRepositoryFactory(CatalogModule module, Provider<Application> applicationProvider, Provider<HttpUrl> catalogBaseUrlProvider, Provider<CatalogService> catalogClientConfigProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<CatalogDatabase> catalogDatabaseProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.catalogBaseUrlProvider = catalogBaseUrlProvider;
    this.catalogClientConfigProvider = catalogClientConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.catalogDatabaseProvider = catalogDatabaseProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public GraphQLCatalogRepository get() {
    // Seven dependencies are resolved left to right before the module is called. An exception from
    // any of them, for example while building the database, aborts the call with no repository
    // built. The entitlement and issue-content Providers are passed through untouched.
    return provideGraphQLCatalogRepository(module, applicationProvider.get(), catalogBaseUrlProvider.get(), catalogClientConfigProvider.get(), okHttpClientProvider.get(), catalogDatabaseProvider.get(), entitlementManagerProvider, issueContentManagerProvider, connectivityServiceProvider.get(), coroutineScopeProvider.get());
  }

  public static ProvideGraphQLCatalogRepositoryFactory create(CatalogModule module, Provider<Application> applicationProvider, Provider<HttpUrl> catalogBaseUrlProvider, Provider<CatalogService> catalogClientConfigProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<CatalogDatabase> catalogDatabaseProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new ProvideGraphQLCatalogRepositoryFactory(module, applicationProvider, catalogBaseUrlProvider, catalogClientConfigProvider, okHttpClientProvider, catalogDatabaseProvider, entitlementManagerProvider, issueContentManagerProvider, connectivityServiceProvider, coroutineScopeProvider);
  }

  /**
   * The static form takes the two Providers in the same positions as the module method, so its
   * parameter list must keep that mix of instances and Providers.
   */
  public static GraphQLCatalogRepository provideGraphQLCatalogRepository(CatalogModule instance, Application application, HttpUrl catalogBaseUrl, CatalogService catalogClientConfig, OkHttpClient okHttpClient, CatalogDatabase catalogDatabase, Provider<EntitlementManager> entitlementManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, ConnectivityService connectivityService, CoroutineScope coroutineScope) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGraphQLCatalogRepository(application, catalogBaseUrl, catalogClientConfig, okHttpClient, catalogDatabase, entitlementManagerProvider, issueContentManagerProvider, connectivityService, coroutineScope));
  }
}
