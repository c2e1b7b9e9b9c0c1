/*
 * Supplies openContentParams.contentId as a String through StorytellingModule. get() only
 * delegates, and a null id would throw NullPointerException from Dagger's check.
 */
package storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the issue id that StorytellingModule reads from the OpenContentParams.
 */
public final class ProvideIssueIdFactory implements Factory<String> {
  private final StorytellingModule module;

  public ProvideIssueIdFactory(StorytellingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideIssueId(module);
  }

  public static ProvideIssueIdFactory create(StorytellingModule module) {
    return new ProvideIssueIdFactory(module);
  }

  public static String provideIssueId(StorytellingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideIssueId());
  }
}
