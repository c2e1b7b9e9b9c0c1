/*
 * Ten static setters fill the ContentLoaderFragment's fields one by one, each by a direct field
 * assignment. Because the fragment sits in another package, every field written here must be
 * public. The setters do not depend on each other, so their order is free, but each field holds
 * its value only after the matching setter has run.
 */
package storytelling;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory;

/**
 * Injects the ContentLoaderFragment's services, view model factory and OpenContentParams.
 */
public final class ContentLoaderFragmentInjector {
  public static void injectKioskContext(ContentLoaderFragment instance, KioskContext value) {
    instance.kioskContext = value;
  }

  public static void injectTrackingManager(ContentLoaderFragment instance, TrackingManager value) {
    instance.trackingManager = value;
  }

  public static void injectIssueCleanupManager(ContentLoaderFragment instance, IssueCleanupManager value) {
    instance.issueCleanupManager = value;
  }

  /**
   * The view model factory is stored, not called, so injecting it builds no
   * ContentLoaderFragmentViewModel.
   */
  public static void injectViewModelFactory(ContentLoaderFragment instance, ProviderViewModelFactory<ContentLoaderFragmentViewModel> value) {
    instance.viewModelFactory = value;
  }

  public static void injectReaderStateHolder(ContentLoaderFragment instance, ReaderStateHolder value) {
    instance.readerStateHolder = value;
  }

  public static void injectPluginManager(ContentLoaderFragment instance, PluginManager value) {
    instance.pluginManager = value;
  }

  public static void injectIssueContentManager(ContentLoaderFragment instance, IssueContentManager value) {
    instance.issueContentManager = value;
  }

  public static void injectResourcesManager(ContentLoaderFragment instance, AppResourcesManager value) {
    instance.resourcesManager = value;
  }

  /**
   * Only the WebJavaScriptInterfaceFactory is stored, and no interface is built at injection time.
   */
  public static void injectJavaScriptInterfaceFactory(ContentLoaderFragment instance, WebJavaScriptInterfaceFactory value) {
    instance.javaScriptInterfaceFactory = value;
  }

  /**
   * OpenContentParams is stored as given. A later call with other params replaces the earlier
   * value.
   */
  public static void injectOpenContentParams(ContentLoaderFragment instance, OpenContentParams value) {
    instance.openContentParams = value;
  }
}
