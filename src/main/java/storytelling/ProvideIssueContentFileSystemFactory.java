/*
 * Builds the IssueContentFileSystem from the IssueContentManager through IssuePagerModule,
 * fetching the manager and calling the module again on every get(). Its result has the type that
 * ProvideIssuePagerDataSourceFactory takes through its Provider<IssueContentFileSystem>.
 */
package storytelling;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import content.IssueContentFileSystem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the IssueContentFileSystem that IssuePagerModule builds from the IssueContentManager.
 */
public final class ProvideIssueContentFileSystemFactory implements Factory<IssueContentFileSystem> {
  private final IssuePagerModule module;
  /**
   * Resolved on every get(), so whether the same manager is reused depends on this provider's
   * scoping.
   */
  private final Provider<IssueContentManager> issueContentManagerProvider;

  public ProvideIssueContentFileSystemFactory(IssuePagerModule module, Provider<IssueContentManager> issueContentManagerProvider) {
    this.module = module;
    this.issueContentManagerProvider = issueContentManagerProvider;
  }

  @Override
  public IssueContentFileSystem get() {
    return provideIssueContentFileSystem(module, issueContentManagerProvider.get());
  }

  public static ProvideIssueContentFileSystemFactory create(IssuePagerModule module, Provider<IssueContentManager> issueContentManagerProvider) {
    return new ProvideIssueContentFileSystemFactory(module, issueContentManagerProvider);
  }

  /**
   * Dagger's check throws NullPointerException if the module returns null.
   */
  public static IssueContentFileSystem provideIssueContentFileSystem(IssuePagerModule module, IssueContentManager issueContentManager) {
    return Preconditions.checkNotNullFromProvides(module.provideIssueContentFileSystem(issueContentManager));
  }
}
