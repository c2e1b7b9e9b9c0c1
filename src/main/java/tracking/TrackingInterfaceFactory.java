/*
 * Builds TrackingJavaScriptInterface objects for a given WebView. An instance keeps providers for
 * a DispatcherProvider and a TrackingManager. Each get call asks both providers for a value and
 * passes them with the WebView to newInstance, which calls the constructor. The static create and
 * newInstance let callers build the factory, or an interface, directly.
 */
package tracking;

import android.webkit.WebView;

import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface;

import javax.inject.Provider;
import dispatchers.DispatcherProvider;

public final class TrackingInterfaceFactory {

    private final Provider<DispatcherProvider> trackerProvider;
    private final Provider<TrackingManager> trackingProvider;

    public TrackingInterfaceFactory(Provider<DispatcherProvider> trackerProvider, Provider<TrackingManager> trackingProvider) {
        this.trackerProvider = trackerProvider;
        this.trackingProvider = trackingProvider;
    }

    public static TrackingInterfaceFactory create(Provider<DispatcherProvider> trackerProvider, Provider<TrackingManager> trackingProvider) {
        return new TrackingInterfaceFactory(trackerProvider, trackingProvider);
    }

    public static TrackingJavaScriptInterface newInstance(WebView webView, DispatcherProvider tracker, TrackingManager trackingManager) {
        return new TrackingJavaScriptInterface(webView, tracker, trackingManager);
    }

    public TrackingJavaScriptInterface get(WebView webView) {
        // Both providers are queried on every call, so whether instances are shared depends on how
        // they are bound.
        return newInstance(webView, this.trackerProvider.get(), this.trackingProvider.get());
    }
}
