package com.raltalor.purple.android.entitlement

/**
 * How the entitlement login screen is entered; the splash screen opens it for a manual login.
 */
enum class LoginMode {
    /**
     * The user signs in by hand on the login page.
     */
    MANUAL_LOGIN
}
