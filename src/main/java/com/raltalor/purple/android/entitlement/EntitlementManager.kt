package com.raltalor.purple.android.entitlement

/**
 * Holds the user's entitlement login. Implemented by [PurpleEntitlementManager]; only the members
 * that the classes in the build call are declared so far.
 */
interface EntitlementManager {
    /**
     * The stored entitlement access token, or null when the user is not logged in.
     */
    fun getAccessToken(): String?
}
