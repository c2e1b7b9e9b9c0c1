/*
 * Defines the contract between the tracking manager and one analytics vendor plug-in. The manager
 * finds the service's config section by getConfigKey and forwards consent by getVendorId. While
 * isEnabled is true, it calls the tracking and attribute methods, handing over the event or value
 * with its AttributeConfig or EventConfig. The service fills the EventConfig's property and
 * parameter templates from the event's parameters.
 */
package com.raltalor.purple.android.tracking;

import android.app.Application;

import com.raltalor.purple.android.consent.ConsentStatus;

import java.util.Collection;

import de.psdev.licensesdialog.model.Notice;

/**
 * A tracking service plug-in (an analytics vendor). The {@link TrackingManager} creates each service
 * named in the AndroidManifest meta-data through its public constructor taking a
 * {@link TrackingServiceContext}, forwards the vendor's consent to it and passes it the events and
 * user attributes its section of the tracking config enables, together with their config.
 */
public interface TrackingService extends Application.ActivityLifecycleCallbacks {

    /**
     * The key of this service's section in the tracking config.
     */
    String getConfigKey();

    /**
     * The name of this service shown to users.
     */
    String getName();

    /**
     * The vendor id the consent platform knows this service under.
     */
    String getVendorId();

    /**
     * The version of this service and of the vendor library, for logs.
     */
    String getVersionInfo();

    /**
     * Whether this service collects data now; a disabled service receives no calls from the
     * {@link TrackingManager}.
     */
    boolean isEnabled();

    /**
     * Starts data collection.
     */
    void enable();

    /**
     * Stops data collection.
     */
    void disable();

    /**
     * Receives the user's current consent for this service's vendor.
     */
    void onConsentUpdated(ConsentStatus consentStatus);

    /**
     * The open source licences of the libraries this service uses.
     */
    Collection<Notice> getOpenSourceNotices();

    /**
     * The String, boolean, int, long and float overloads let a service pass each value to its
     * vendor library in its own type. The key is the attribute's name, and attributeConfig is its
     * entry in the service's section.
     */
    void setAttribute(String key, AttributeConfig attributeConfig, String value);

    void setAttribute(String key, AttributeConfig attributeConfig, boolean value);

    void setAttribute(String key, AttributeConfig attributeConfig, int value);

    void setAttribute(String key, AttributeConfig attributeConfig, long value);

    void setAttribute(String key, AttributeConfig attributeConfig, float value);

    void removeAttribute(String key, AttributeConfig attributeConfig);

    void trackAction(ActionEvent actionEvent, EventConfig eventConfig);

    void trackView(ViewEvent viewEvent, EventConfig eventConfig);

    /**
     * The product id and price come from the PurchaseEvent's fields, which are not part of its
     * parameters map.
     */
    void trackPurchase(PurchaseEvent purchaseEvent, EventConfig eventConfig);

    /**
     * The app went to the background: none of its activities is started any more.
     */
    void applicationEnteredBackground();

    /**
     * The app came to the foreground: one of its activities started.
     */
    void applicationEnteredForeground();
}
