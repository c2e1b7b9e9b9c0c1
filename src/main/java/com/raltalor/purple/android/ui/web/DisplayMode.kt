/*
 * A plain two-value choice with no behaviour of its own.
 */
package com.raltalor.purple.android.ui.web

/**
 * How a web page opens: as a screen of its own, or embedded in the screen that opens it.
 */
enum class DisplayMode {
    DEFAULT,
    EMBEDDED
}
