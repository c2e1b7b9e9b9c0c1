/*
 * Forwards every AdobeTracker call unchanged to the static Adobe Mobile SDK. Configuration and
 * lifecycle calls go to Config, and action and state tracking go to Analytics. The class keeps no
 * state of its own, so every instance acts on the same SDK-wide settings.
 */
package adobe

import android.app.Activity
import android.content.Context
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.adobe.mobile.MobilePrivacyStatus

/**
 * [AdobeTracker] on the static API of the Adobe Mobile SDK ([Config], [Analytics]).
 */
class DefaultAdobeTracker : AdobeTracker {

    override fun setPrivacyStatus(privacyStatus: MobilePrivacyStatus) = Config.setPrivacyStatus(privacyStatus)

    override fun getVersion(): String = Config.getVersion()

    override fun setDebugLogging(debugLogging: Boolean) = Config.setDebugLogging(debugLogging)

    override fun setContext(context: Context) = Config.setContext(context)

    override fun pauseCollectingLifecycleData() = Config.pauseCollectingLifecycleData()

    override fun collectLifecycleData(activity: Activity) = Config.collectLifecycleData(activity)

    override fun trackAction(action: String, data: Map<String, Any>) = Analytics.trackAction(action, data)

    override fun trackState(state: String, data: Map<String, Any>) = Analytics.trackState(state, data)
}
