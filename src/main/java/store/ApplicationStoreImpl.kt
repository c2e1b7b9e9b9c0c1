package store

import android.app.Application
import notifications.PushNotifier
import notifications.PushNotifierImpl

/**
 * [ApplicationStore] showing the push messages as the system's notifications.
 */
class ApplicationStoreImpl(application: Application) : ApplicationStore, PushNotifier by PushNotifierImpl(application)
