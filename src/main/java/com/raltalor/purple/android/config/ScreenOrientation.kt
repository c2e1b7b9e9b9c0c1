/*
 * The orientations a build may request: portrait, landscape or unspecified.
 */
package com.raltalor.purple.android.config

/**
 * The screen orientation an app build asks for, read from resources (phone and tablet apart).
 */
enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE,
    UNSPECIFIED
}
