/*
 * Binds ContentAccessor to DefaultContentAccessor. get() pulls a DefaultContentAccessor from its
 * provider and hands it to StorytellingModule, whose provideContentAccessor returns it unchanged,
 * so anyone injecting ContentAccessor gets that very object.
 */
package storytelling;

import content.ContentAccessor;
import content.DefaultContentAccessor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the DefaultContentAccessor as the ContentAccessor through StorytellingModule.
 */
public final class ProvideContentAccessorFactory implements Factory<ContentAccessor> {
  private final StorytellingModule module;
  /**
   * Asked again on each get(). Whether two callers share one accessor depends on how this provider
   * is scoped.
   */
  private final Provider<DefaultContentAccessor> contentAccessorProvider;

  public ProvideContentAccessorFactory(StorytellingModule module, Provider<DefaultContentAccessor> contentAccessorProvider) {
    this.module = module;
    this.contentAccessorProvider = contentAccessorProvider;
  }

  @Override
  public ContentAccessor get() {
    return provideContentAccessor(module, contentAccessorProvider.get());
  }

  public static ProvideContentAccessorFactory create(StorytellingModule module, Provider<DefaultContentAccessor> contentAccessorProvider) {
    return new ProvideContentAccessorFactory(module, contentAccessorProvider);
  }

  /**
   * Usable without a factory instance. Dagger's checkNotNullFromProvides throws
   * NullPointerException if the module ever returns null.
   */
  public static ContentAccessor provideContentAccessor(StorytellingModule module, DefaultContentAccessor contentAccessor) {
    return Preconditions.checkNotNullFromProvides(module.provideContentAccessor(contentAccessor));
  }
}
