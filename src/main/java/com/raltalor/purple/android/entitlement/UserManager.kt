package com.raltalor.purple.android.entitlement

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the roles the server granted the logged-in user.
 */
interface UserManager {

    /**
     * The user's roles; empty when no user is logged in.
     */
    val userRoles: StateFlow<List<String>>

    /**
     * Replaces the user's roles.
     */
    fun setUserRoles(roles: List<String>)
}
