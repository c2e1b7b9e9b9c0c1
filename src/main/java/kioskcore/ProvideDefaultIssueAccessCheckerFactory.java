/*
 * Supplies the DefaultIssueAccessChecker by resolving the subscription-code, entitlement and
 * account services and handing them to IssueAccessModule.provideDefaultIssueAccessChecker, which
 * constructs the checker from them. The checker keeps these three instances for its whole lifetime
 * and queries them on each access check. The objects resolved here are therefore the ones whose
 * state decides access. A separate IssueAccessModule method exposes the same checker as
 * IssueAccessChecker.
 */
package kioskcore;

import account.AccountService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the DefaultIssueAccessChecker that IssueAccessModule builds from codes and accounts.
 */
public final class ProvideDefaultIssueAccessCheckerFactory implements Factory<DefaultIssueAccessChecker> {
  private final IssueAccessModule module;
  private final Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<AccountService> accountServiceProvider;

  public ProvideDefaultIssueAccessCheckerFactory(IssueAccessModule module, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public DefaultIssueAccessChecker get() {
    // All three Providers are resolved right here, unlike in the catalog factories that forward
    // Providers, because the checker's constructor takes the service instances themselves.
    return provideDefaultIssueAccessChecker(module, subscriptionCodesManagerProvider.get(), entitlementManagerProvider.get(), accountServiceProvider.get());
  }

  public static ProvideDefaultIssueAccessCheckerFactory create(IssueAccessModule module, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<AccountService> accountServiceProvider) {
    return new ProvideDefaultIssueAccessCheckerFactory(module, subscriptionCodesManagerProvider, entitlementManagerProvider, accountServiceProvider);
  }

  public static DefaultIssueAccessChecker provideDefaultIssueAccessChecker(IssueAccessModule instance, SubscriptionCodesManager subscriptionCodesManager, EntitlementManager entitlementManager, AccountService accountService) {
    // The module method always returns a newly constructed checker, so this null check passes.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultIssueAccessChecker(subscriptionCodesManager, entitlementManager, accountService));
  }
}
