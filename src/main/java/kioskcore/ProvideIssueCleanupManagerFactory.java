/*
 * Binds IssueCleanupManager to PurpleIssueCleanupManager: get asks the provider for the concrete
 * manager, and provide returns it unchanged, typed as the interface.
 */
package kioskcore;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes the PurpleIssueCleanupManager as the IssueCleanupManager.
 */
public final class ProvideIssueCleanupManagerFactory implements Factory<IssueCleanupManager> {
  private final Provider<PurpleIssueCleanupManager> purpleIssueCleanupManagerProvider;

  public ProvideIssueCleanupManagerFactory(Provider<PurpleIssueCleanupManager> purpleIssueCleanupManagerProvider) {
    this.purpleIssueCleanupManagerProvider = purpleIssueCleanupManagerProvider;
  }

  @Override
  public IssueCleanupManager get() {
    return provide(purpleIssueCleanupManagerProvider.get());
  }

  public static ProvideIssueCleanupManagerFactory create(Provider<PurpleIssueCleanupManager> purpleIssueCleanupManagerProvider) {
    return new ProvideIssueCleanupManagerFactory(purpleIssueCleanupManagerProvider);
  }

  /**
   * There is no wrapping and no null check, so callers of IssueCleanupManager receive the very
   * object the provider gave, and any scoping of PurpleIssueCleanupManager carries over to them.
   */
  public static IssueCleanupManager provide(PurpleIssueCleanupManager purpleIssueCleanupManager) {
    return purpleIssueCleanupManager;
  }
}
