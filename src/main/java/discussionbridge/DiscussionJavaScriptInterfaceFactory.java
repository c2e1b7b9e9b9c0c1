/*
 * Creates a discussion JavaScript bridge per WebView. It combines the caller's WebView with five
 * services resolved from providers: dispatchers, kiosk context, connectivity, issue lookup and
 * tracking. get resolves the providers, then newInstance passes all six arguments on to the
 * DiscussionJavaScriptInterface constructor unchanged and in order.
 */
package discussionbridge;

import android.webkit.WebView;
import app.content.IssueLookup;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.discussion.DiscussionJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's DiscussionJavaScriptInterface from the kiosk, issue and tracking services.
 */
public final class DiscussionJavaScriptInterfaceFactory {
  /**
   * Held unresolved until get, so building the factory creates none of the services.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<KioskContext> kioskContextProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;
  /**
   * Provides an IssueLookup despite its name; it becomes the bridge's downloadableIssueService
   * argument.
   */
  private final Provider<IssueLookup> downloadableIssueServiceProvider;
  private final Provider<TrackingManager> trackingManagerProvider;

  public DiscussionJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<KioskContext> kioskContextProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<TrackingManager> trackingManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * Each call resolves every provider and returns a new bridge for the given WebView.
   */
  public DiscussionJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), kioskContextProvider.get(), connectivityServiceProvider.get(), downloadableIssueServiceProvider.get(), trackingManagerProvider.get());
  }

  /**
   * Static entry point that only forwards to the constructor.
   */
  public static DiscussionJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<KioskContext> kioskContextProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<TrackingManager> trackingManagerProvider) {
    return new DiscussionJavaScriptInterfaceFactory(dispatcherProviderProvider, kioskContextProvider, connectivityServiceProvider, downloadableIssueServiceProvider, trackingManagerProvider);
  }

  /**
   * The argument order mirrors the DiscussionJavaScriptInterface constructor, so changing that
   * constructor means updating this call and get.
   */
  public static DiscussionJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, KioskContext kioskContext, ConnectivityService connectivityService, IssueLookup downloadableIssueService, TrackingManager trackingManager) {
    return new DiscussionJavaScriptInterface(webView, dispatcherProvider, kioskContext, connectivityService, downloadableIssueService, trackingManager);
  }
}
