/*
 * Dagger factory for AccountServiceImpl. get resolves the AccountStorage and
 * GraphQLCatalogRepository providers on every call and passes the results to newInstance, so each
 * call builds a new service. create only wraps the two providers. newInstance builds directly from
 * instances that are already at hand.
 */
package accounts;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the AccountServiceImpl from the AccountStorage and the GraphQLCatalogRepository.
 */
public final class AccountServiceImplFactory implements Factory<AccountServiceImpl> {
  private final Provider<AccountStorage> accountStorageProvider;
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

  public AccountServiceImplFactory(Provider<AccountStorage> accountStorageProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public AccountServiceImpl get() {
    // The providers are asked at call time, not in the constructor. Each get therefore receives
    // whatever the providers return at that moment.
    return newInstance(accountStorageProvider.get(), catalogRepositoryProvider.get());
  }

  public static AccountServiceImplFactory create(Provider<AccountStorage> accountStorageProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider) {
    return new AccountServiceImplFactory(accountStorageProvider, catalogRepositoryProvider);
  }

  public static AccountServiceImpl newInstance(AccountStorage accountStorage, GraphQLCatalogRepository catalogRepository) {
    return new AccountServiceImpl(accountStorage, catalogRepository);
  }
}
