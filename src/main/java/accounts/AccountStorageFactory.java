/*
 * Dagger factory for AccountStorage. get resolves the PersistentDataService provider on each call
 * and hands the result to newInstance, which constructs the storage. create only wraps the
 * provider.
 */
package accounts;

import dagger.internal.Factory;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the AccountStorage from the PersistentDataService.
 */
public final class AccountStorageFactory implements Factory<AccountStorage> {
  private final Provider<PersistentDataService> persistentDataServiceProvider;

  public AccountStorageFactory(Provider<PersistentDataService> persistentDataServiceProvider) {
    this.persistentDataServiceProvider = persistentDataServiceProvider;
  }

  @Override
  public AccountStorage get() {
    // Every get builds a new AccountStorage over the service the provider returns at that moment.
    return newInstance(persistentDataServiceProvider.get());
  }

  public static AccountStorageFactory create(Provider<PersistentDataService> persistentDataServiceProvider) {
    return new AccountStorageFactory(persistentDataServiceProvider);
  }

  public static AccountStorage newInstance(PersistentDataService persistentDataService) {
    return new AccountStorage(persistentDataService);
  }
}
