/*
 * Resolves IssueAccessChecker on each get by taking the DefaultIssueAccessChecker from its
 * provider and handing it to IssueAccessModule.provideIssueAccessChecker.
 */
package kioskcore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the DefaultIssueAccessChecker as the IssueAccessChecker through IssueAccessModule.
 */
public final class ProvideIssueAccessCheckerFactory implements Factory<IssueAccessChecker> {
  private final IssueAccessModule module;
  private final Provider<DefaultIssueAccessChecker> defaultIssueAccessCheckerProvider;

  public ProvideIssueAccessCheckerFactory(IssueAccessModule module, Provider<DefaultIssueAccessChecker> defaultIssueAccessCheckerProvider) {
    this.module = module;
    this.defaultIssueAccessCheckerProvider = defaultIssueAccessCheckerProvider;
  }

  @Override
  public IssueAccessChecker get() {
    // The default checker is looked up afresh on every call; whether it is reused depends on its
    // binding's scope.
    return provideIssueAccessChecker(module, defaultIssueAccessCheckerProvider.get());
  }

  public static ProvideIssueAccessCheckerFactory create(IssueAccessModule module, Provider<DefaultIssueAccessChecker> defaultIssueAccessCheckerProvider) {
    return new ProvideIssueAccessCheckerFactory(module, defaultIssueAccessCheckerProvider);
  }

  public static IssueAccessChecker provideIssueAccessChecker(IssueAccessModule instance, DefaultIssueAccessChecker defaultIssueAccessChecker) {
    // Whatever the module returns is handed out only when it is non-null; a null makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIssueAccessChecker(defaultIssueAccessChecker));
  }
}
