package store

import notifications.PushNotifier

/**
 * The app's store of what the push manager shows: its notifications.
 */
interface ApplicationStore : PushNotifier
