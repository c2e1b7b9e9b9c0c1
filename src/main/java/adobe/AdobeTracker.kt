/*
 * Declares the Adobe Mobile SDK calls that the tracking service makes. DefaultAdobeTracker
 * forwards each of them to the SDK's static Config and Analytics classes, and any other
 * implementation can stand in for it.
 */
package adobe

import android.app.Activity
import android.content.Context
import com.adobe.mobile.MobilePrivacyStatus

/**
 * The calls the Adobe Analytics tracking service makes into the Adobe Mobile SDK.
 */
interface AdobeTracker {

    fun setPrivacyStatus(privacyStatus: MobilePrivacyStatus)

    /**
     * The version of the Adobe Mobile SDK.
     */
    fun getVersion(): String

    fun setDebugLogging(debugLogging: Boolean)

    fun setContext(context: Context)

    fun pauseCollectingLifecycleData()

    fun collectLifecycleData(activity: Activity)

    fun trackAction(action: String, data: Map<String, Any>)

    fun trackState(state: String, data: Map<String, Any>)
}
