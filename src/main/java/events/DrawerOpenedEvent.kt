package events

import com.raltalor.purple.android.tracking.ActionEvent

/**
 * The user opened the app menu drawer.
 */
class DrawerOpenedEvent : ActionEvent("drawer_opened")
