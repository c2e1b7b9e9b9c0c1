/*
 * Makes a ContentPresenter by passing a title string and the PresenterManager to
 * StorytellingModule, which asks the manager to create a presenter for that title. Every get()
 * resolves both providers again and makes a new call to the manager, so nothing is kept here
 * between calls.
 */
package storytelling;

import com.raltalor.purple.android.presenter.ContentPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import presenter.PresenterManager;

/**
 * Supplies the ContentPresenter that the PresenterManager creates for the content's title.
 */
public final class ProvideContentPresenterFactory implements Factory<ContentPresenter> {
  private final StorytellingModule module;
  /**
   * A plain String binding. StorytellingModule supplies more than one String, and the string that
   * arrives here is set by whoever constructs this factory.
   */
  private final Provider<String> titleProvider;
  private final Provider<PresenterManager> presenterManagerProvider;

  public ProvideContentPresenterFactory(StorytellingModule module, Provider<String> titleProvider, Provider<PresenterManager> presenterManagerProvider) {
    this.module = module;
    this.titleProvider = titleProvider;
    this.presenterManagerProvider = presenterManagerProvider;
  }

  @Override
  public ContentPresenter get() {
    return provideContentPresenter(module, titleProvider.get(), presenterManagerProvider.get());
  }

  public static ProvideContentPresenterFactory create(StorytellingModule module, Provider<String> titleProvider, Provider<PresenterManager> presenterManagerProvider) {
    return new ProvideContentPresenterFactory(module, titleProvider, presenterManagerProvider);
  }

  /**
   * A null presenter from the manager surfaces here as NullPointerException instead of being
   * injected.
   */
  public static ContentPresenter provideContentPresenter(StorytellingModule module, String title, PresenterManager presenterManager) {
    return Preconditions.checkNotNullFromProvides(module.provideContentPresenter(title, presenterManager));
  }
}
