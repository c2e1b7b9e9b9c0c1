/*
 * Binds IssueContentManager to PurpleIssueContentManager: get fetches the concrete manager from
 * its provider, and provide hands that reference back as the interface type.
 */
package kioskcore;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes the PurpleIssueContentManager as the IssueContentManager.
 */
public final class ProvideIssueContentManagerFactory implements Factory<IssueContentManager> {
  private final Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider;

  public ProvideIssueContentManagerFactory(Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider) {
    this.purpleIssueContentManagerProvider = purpleIssueContentManagerProvider;
  }

  @Override
  public IssueContentManager get() {
    return provide(purpleIssueContentManagerProvider.get());
  }

  public static ProvideIssueContentManagerFactory create(Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider) {
    return new ProvideIssueContentManagerFactory(purpleIssueContentManagerProvider);
  }

  /**
   * Returns its argument as is, so code asking for IssueContentManager shares the object with code
   * asking for PurpleIssueContentManager whenever the latter is scoped.
   */
  public static IssueContentManager provide(PurpleIssueContentManager purpleIssueContentManager) {
    return purpleIssueContentManager;
  }
}
