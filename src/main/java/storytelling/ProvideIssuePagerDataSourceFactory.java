/*
 * Builds the IssuePagerDataSource from an IssueContentFileSystem through IssuePagerModule, and
 * builds it again on every get(). Its result has the type that
 * ProvideStorytellingEngineConfigurationFactory asks for through its first provider.
 */
package storytelling;

import content.IssueContentFileSystem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pagerdata.IssuePagerDataSource;

/**
 * Supplies the IssuePagerDataSource that IssuePagerModule builds from the issue's files.
 */
public final class ProvideIssuePagerDataSourceFactory implements Factory<IssuePagerDataSource> {
  private final IssuePagerModule module;
  /**
   * Asked on every get(), so a new file system is passed unless this provider caches one.
   */
  private final Provider<IssueContentFileSystem> contentFileSystemProvider;

  public ProvideIssuePagerDataSourceFactory(IssuePagerModule module, Provider<IssueContentFileSystem> contentFileSystemProvider) {
    this.module = module;
    this.contentFileSystemProvider = contentFileSystemProvider;
  }

  @Override
  public IssuePagerDataSource get() {
    return provideIssuePagerDataSource(module, contentFileSystemProvider.get());
  }

  public static ProvideIssuePagerDataSourceFactory create(IssuePagerModule module, Provider<IssueContentFileSystem> contentFileSystemProvider) {
    return new ProvideIssuePagerDataSourceFactory(module, contentFileSystemProvider);
  }

  /**
   * A null data source from the module throws NullPointerException here.
   */
  public static IssuePagerDataSource provideIssuePagerDataSource(IssuePagerModule module, IssueContentFileSystem contentFileSystem) {
    return Preconditions.checkNotNullFromProvides(module.provideIssuePagerDataSource(contentFileSystem));
  }
}
