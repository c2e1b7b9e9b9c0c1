/*
 * Hands out a GraphQLCatalogSynchronizer by asking CatalogModule for one, feeding it the
 * Application and eight catalog and kiosk services. The constructor and create only store the
 * module and the providers, so nothing is resolved until get. get pulls each dependency in
 * parameter order and passes the values to the static provideGraphQLCatalogSynchronizer. That
 * static method makes the actual module call and rejects a null result, so code that already holds
 * plain instances can use it without any providers.
 */
package kioskcore;

import android.app.Application;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Supplies the GraphQLCatalogSynchronizer that CatalogModule builds from the catalog and kiosk services.
 */
public final class ProvideGraphQLCatalogSynchronizerFactory implements Factory<GraphQLCatalogSynchronizer> {
  /**
   * The module whose provideGraphQLCatalogSynchronizer builds the result; it is held as an object
   * rather than a provider because that method is an instance method.
   */
  private final CatalogModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  private final Provider<KioskPurchasesManager> purchasesManagerProvider;
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<IssueCleanupManager> issueCleanupManagerProvider;
  private final Provider<CatalogDatabase> catalogDatabaseProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;
  private final Provider<BookmarkManager> bookmarkManagerProvider;

  public ProvideGraphQLCatalogSynchronizerFactory(CatalogModule module, Provider<Application> applicationProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider, Provider<CatalogDatabase> catalogDatabaseProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<BookmarkManager> bookmarkManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.purchasesManagerProvider = purchasesManagerProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    this.catalogDatabaseProvider = catalogDatabaseProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
  }

  @Override
  public GraphQLCatalogSynchronizer get() {
    // Every provider is asked again on each call, so whether two calls share their dependencies,
    // or return the same synchronizer, depends on how those bindings are scoped, not on this
    // class.
    return provideGraphQLCatalogSynchronizer(module, applicationProvider.get(), catalogRepositoryProvider.get(), purchasesManagerProvider.get(), kioskManagerProvider.get(), issueContentManagerProvider.get(), issueCleanupManagerProvider.get(), catalogDatabaseProvider.get(), persistentDataServiceProvider.get(), bookmarkManagerProvider.get());
  }

  /**
   * Stores the providers without calling them, so building this factory while the graph is wired
   * creates no services; the first get does.
   */
  public static ProvideGraphQLCatalogSynchronizerFactory create(CatalogModule module, Provider<Application> applicationProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider, Provider<CatalogDatabase> catalogDatabaseProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<BookmarkManager> bookmarkManagerProvider) {
    return new ProvideGraphQLCatalogSynchronizerFactory(module, applicationProvider, catalogRepositoryProvider, purchasesManagerProvider, kioskManagerProvider, issueContentManagerProvider, issueCleanupManagerProvider, catalogDatabaseProvider, persistentDataServiceProvider, bookmarkManagerProvider);
  }

  public static GraphQLCatalogSynchronizer provideGraphQLCatalogSynchronizer(CatalogModule instance, Application application, GraphQLCatalogRepository catalogRepository, KioskPurchasesManager purchasesManager, KioskStore kioskManager, IssueContentManager issueContentManager, IssueCleanupManager issueCleanupManager, CatalogDatabase catalogDatabase, PersistentDataService persistentDataService, BookmarkManager bookmarkManager) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a missing synchronizer fails here at injection time rather than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideGraphQLCatalogSynchronizer(application, catalogRepository, purchasesManager, kioskManager, issueContentManager, issueCleanupManager, catalogDatabase, persistentDataService, bookmarkManager));
  }
}
