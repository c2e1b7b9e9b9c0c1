/*
 * Binds AccountService to AccountServiceImpl: get resolves the implementation Provider, and
 * provide returns that same object typed as the interface, without wrapping it.
 */
package kioskcore;

import account.AccountService;
import accounts.AccountServiceImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes the AccountServiceImpl as the AccountService.
 */
public final class ProvideAccountServiceFactory implements Factory<AccountService> {
  private final Provider<AccountServiceImpl> accountServiceImplProvider;

  public ProvideAccountServiceFactory(Provider<AccountServiceImpl> accountServiceImplProvider) {
    this.accountServiceImplProvider = accountServiceImplProvider;
  }

  @Override
  public AccountService get() {
    return provide(accountServiceImplProvider.get());
  }

  public static ProvideAccountServiceFactory create(Provider<AccountServiceImpl> accountServiceImplProvider) {
    return new ProvideAccountServiceFactory(accountServiceImplProvider);
  }

  /**
   * An identity conversion, so callers of AccountService see exactly the scoping of the
   * AccountServiceImpl Provider.
   */
  public static AccountService provide(AccountServiceImpl accountServiceImpl) {
    return accountServiceImpl;
  }
}
