/*
 * Builds ContentLoaderFragmentViewModel instances through Dagger's Factory. get draws six services
 * and three String values from their Providers at call time and passes all nine, in the
 * constructor's order, to newInstance. The three Strings share one type, so only their position
 * tells them apart: slug, then issue id, then edition id. Each get call makes a new view model.
 */
package storytelling;

import app.content.IssueLookup;
import com.raltalor.purple.android.bookmarks.SoftBookmarkManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;
import com.raltalor.purple.android.tracking.TrackingManager;
import content.ContentAccessor;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds the ContentLoaderFragmentViewModel from the app's services and the content's ids.
 */
public final class ContentLoaderFragmentViewModelFactory implements Factory<ContentLoaderFragmentViewModel> {
  /**
   * Providers are stored unresolved, so no service is built until a view model is requested.
   */
  private final Provider<ContentAccessor> contentAccessorProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<SoftBookmarkManager> softBookmarkManagerProvider;
  private final Provider<TrackingManager> trackingManagerProvider;
  private final Provider<IssueLookup> issueLookupProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  /**
   * slugProvider, issueIdProvider and editionIdProvider all have type Provider<String>. Swapping
   * two of them in a call to create or to the constructor still compiles and passes the ids to the
   * wrong parameters.
   */
  private final Provider<String> slugProvider;
  private final Provider<String> issueIdProvider;
  private final Provider<String> editionIdProvider;

  /**
   * The constructor only stores the nine Providers and calls none of them.
   */
  public ContentLoaderFragmentViewModelFactory(Provider<ContentAccessor> contentAccessorProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<SoftBookmarkManager> softBookmarkManagerProvider, Provider<TrackingManager> trackingManagerProvider, Provider<IssueLookup> issueLookupProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<String> slugProvider, Provider<String> issueIdProvider, Provider<String> editionIdProvider) {
    this.contentAccessorProvider = contentAccessorProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.softBookmarkManagerProvider = softBookmarkManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.issueLookupProvider = issueLookupProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.slugProvider = slugProvider;
    this.issueIdProvider = issueIdProvider;
    this.editionIdProvider = editionIdProvider;
  }

  @Override
  public ContentLoaderFragmentViewModel get() {
    // All nine Providers are asked on every call, so a view model built later gets the values they
    // return at that time, not those of an earlier call.
    return newInstance(contentAccessorProvider.get(), issueContentManagerProvider.get(), softBookmarkManagerProvider.get(), trackingManagerProvider.get(), issueLookupProvider.get(), dispatcherProviderProvider.get(), slugProvider.get(), issueIdProvider.get(), editionIdProvider.get());
  }

  public static ContentLoaderFragmentViewModelFactory create(Provider<ContentAccessor> contentAccessorProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<SoftBookmarkManager> softBookmarkManagerProvider, Provider<TrackingManager> trackingManagerProvider, Provider<IssueLookup> issueLookupProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<String> slugProvider, Provider<String> issueIdProvider, Provider<String> editionIdProvider) {
    return new ContentLoaderFragmentViewModelFactory(contentAccessorProvider, issueContentManagerProvider, softBookmarkManagerProvider, trackingManagerProvider, issueLookupProvider, dispatcherProviderProvider, slugProvider, issueIdProvider, editionIdProvider);
  }

  /**
   * Usable without Providers. With slug "s", issue id "i" and edition id "e", the three reach the
   * constructor in exactly that positional order.
   */
  public static ContentLoaderFragmentViewModel newInstance(ContentAccessor contentAccessor, IssueContentManager issueContentManager, SoftBookmarkManager softBookmarkManager, TrackingManager trackingManager, IssueLookup issueLookup, DispatcherProvider dispatcherProvider, String slug, String issueId, String editionId) {
    return new ContentLoaderFragmentViewModel(contentAccessor, issueContentManager, softBookmarkManager, trackingManager, issueLookup, dispatcherProvider, slug, issueId, editionId);
  }
}
