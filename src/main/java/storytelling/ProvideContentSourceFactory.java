/*
 * Supplies the ContentSource by getting a ContentLoader and letting StorytellingModule call its
 * contentSource(). No source is held here, so each get() asks the loader again.
 */
package storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import loader.ContentLoader;
import presentation.ContentSource;

/**
 * Supplies the ContentSource that StorytellingModule takes from the ContentLoader.
 */
public final class ProvideContentSourceFactory implements Factory<ContentSource> {
  private final StorytellingModule module;
  /**
   * Resolved on every get(), so which loader is used depends on this provider's scoping.
   */
  private final Provider<ContentLoader> contentLoaderProvider;

  public ProvideContentSourceFactory(StorytellingModule module, Provider<ContentLoader> contentLoaderProvider) {
    this.module = module;
    this.contentLoaderProvider = contentLoaderProvider;
  }

  @Override
  public ContentSource get() {
    return provideContentSource(module, contentLoaderProvider.get());
  }

  public static ProvideContentSourceFactory create(StorytellingModule module, Provider<ContentLoader> contentLoaderProvider) {
    return new ProvideContentSourceFactory(module, contentLoaderProvider);
  }

  /**
   * Wrapped in Dagger's null check, so a null source from the loader throws NullPointerException
   * instead of being injected.
   */
  public static ContentSource provideContentSource(StorytellingModule module, ContentLoader contentLoader) {
    return Preconditions.checkNotNullFromProvides(module.provideContentSource(contentLoader));
  }
}
