/*
 * Supplies openContentParams.contentName as a String through StorytellingModule. get() only
 * delegates, and a null name would throw NullPointerException from Dagger's check.
 */
package storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the content's name that StorytellingModule reads from the OpenContentParams.
 */
public final class ProvideSlugFactory implements Factory<String> {
  private final StorytellingModule module;

  public ProvideSlugFactory(StorytellingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSlug(module);
  }

  public static ProvideSlugFactory create(StorytellingModule module) {
    return new ProvideSlugFactory(module);
  }

  public static String provideSlug(StorytellingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSlug());
  }
}
