/*
 * Supplies the edition string that StorytellingModule derives from the open parameters: "preview"
 * when isPreview is true and "issue" when it is false. The module is the only dependency, so get()
 * just delegates to it.
 */
package storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the edition id (issue or preview) that StorytellingModule reads from the OpenContentParams.
 */
public final class ProvideEditionIdFactory implements Factory<String> {
  private final StorytellingModule module;

  public ProvideEditionIdFactory(StorytellingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideEditionId(module);
  }

  public static ProvideEditionIdFactory create(StorytellingModule module) {
    return new ProvideEditionIdFactory(module);
  }

  public static String provideEditionId(StorytellingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideEditionId());
  }
}
