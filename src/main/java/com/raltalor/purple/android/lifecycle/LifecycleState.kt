package com.raltalor.purple.android.lifecycle

/**
 * Whether the app is shown to the user.
 */
enum class LifecycleState {
    /** At least one activity of the app is started. */
    FOREGROUND,

    /** No activity of the app is started. */
    BACKGROUND
}
