package com.raltalor.purple.android.ui

/**
 * How an activity leaves the screen when it finishes.
 */
enum class TransitionType {
    /** No exit animation. */
    NONE,

    /** The activity fades out. */
    FADE
}
