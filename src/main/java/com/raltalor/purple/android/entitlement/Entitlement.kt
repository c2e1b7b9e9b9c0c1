/*
 * Read-only contract: refreshToken may be null, accessToken and roles may not.
 */
package com.raltalor.purple.android.entitlement

/**
 * The tokens and roles a login or token refresh grants.
 */
interface Entitlement {
    val accessToken: String
    val refreshToken: String?
    val roles: List<String>
}
