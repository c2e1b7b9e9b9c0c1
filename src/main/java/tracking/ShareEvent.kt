package tracking

import com.raltalor.purple.android.tracking.ActionEvent

/**
 * The user shared the app from the app menu.
 */
class ShareEvent : ActionEvent("share_app")
