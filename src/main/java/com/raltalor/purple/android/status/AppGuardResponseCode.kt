package com.raltalor.purple.android.status

/**
 * Outcome of the app status check, as the splash screen acts on it.
 */
enum class AppGuardResponseCode {
    /** The app may start; the server config comes with it. */
    OK,
    /** This app version must be updated before it can be used. */
    UPDATE_REQUIRED,
    /** The server locks the app. */
    FORBIDDEN,
    /** The last known status was stored under another device locale and must be fetched again. */
    LOCALE_CHANGED,
    /** No status is known and the device is offline. */
    OFFLINE,
    /** No status is known although the device is online. */
    UNKNOWN
}
