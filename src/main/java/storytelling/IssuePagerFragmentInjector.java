/*
 * Static setters write each dependency into an IssuePagerFragment field by direct assignment, one
 * method per field, in no required order. Several setters write fields whose names differ from the
 * method's. The ReaderStateHolder goes into storytellingFragmentFactory, the ContentSource into
 * presenterContext, the IssuePager into issuePagerConfiguration and the KioskPurchasesManager into
 * purchaseManager.
 */
package storytelling;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import content.IssueContentFileSystem;
import javax.inject.Provider;
import presentation.ContentSource;

/**
 * Injects the IssuePagerFragment's IssuePager, content source, services and OpenContentParams.
 */
public final class IssuePagerFragmentInjector {
  public static void injectReaderStateHolder(IssuePagerFragment instance, ReaderStateHolder value) {
    instance.storytellingFragmentFactory = value;
  }

  public static void injectContentSource(IssuePagerFragment instance, ContentSource value) {
    instance.presenterContext = value;
  }

  /**
   * The IssueContentFileSystem arrives as a Provider, not an instance, so nothing is built at
   * injection time and the fragment can obtain it later.
   */
  public static void injectIssueContentFileSystem(IssuePagerFragment instance, Provider<IssueContentFileSystem> value) {
    instance.purpleContentProviderProvider = value;
  }

  public static void injectTrackingManager(IssuePagerFragment instance, TrackingManager value) {
    instance.trackingManager = value;
  }

  public static void injectIssuePager(IssuePagerFragment instance, IssuePager value) {
    instance.issuePagerConfiguration = value;
  }

  public static void injectViewModelFactory(IssuePagerFragment instance, ProviderViewModelFactory<IssuePagerFragmentViewModel> value) {
    instance.viewModelFactory = value;
  }

  public static void injectActionUrlManager(IssuePagerFragment instance, ActionUrlManager value) {
    instance.actionUrlManager = value;
  }

  public static void injectSharingManager(IssuePagerFragment instance, SharingManager value) {
    instance.sharingManager = value;
  }

  public static void injectPurchasesManager(IssuePagerFragment instance, KioskPurchasesManager value) {
    instance.purchaseManager = value;
  }

  /**
   * The assigned fields live in another package, so each must be public for these setters to
   * compile.
   */
  public static void injectOpenContentParams(IssuePagerFragment instance, OpenContentParams value) {
    instance.openContentParams = value;
  }
}
