/*
 * Persists the user's roles as a JSON string array and mirrors them in a state flow. The flow is
 * seeded from storage when the object is built. setUserRoles calls the storage write first and
 * updates the flow after it.
 */
package com.raltalor.purple.android.entitlement

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import persistence.PersistentDataService

/**
 * [UserManager] that keeps the roles in the [PersistentDataService], so they survive a restart.
 */
class PurpleUserManager(
    private val persistentDataService: PersistentDataService
) : UserManager {

    companion object {
        private const val PREF_KEY_USER_ROLES = "PREF_USER_ROLES"
        private val gson = Gson()
    }

    /**
     * Initialised during construction, so the stored roles are read once, when the instance is
     * built.
     */
    private val userRolesFlow = MutableStateFlow(loadUserRoles())

    override val userRoles: StateFlow<List<String>> = userRolesFlow

    override fun setUserRoles(roles: List<String>) {
        persistentDataService.putString(PREF_KEY_USER_ROLES, gson.toJson(roles))
        userRolesFlow.value = roles
    }

    private fun loadUserRoles(): List<String> {
        val json = persistentDataService.getString(PREF_KEY_USER_ROLES, null) ?: return emptyList()
        // The TypeToken keeps the element type List<String> for Gson; the stored string
        // ["editor","reader"] gives a two-item list.
        return gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
    }
}
