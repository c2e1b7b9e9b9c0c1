package com.raltalor.purple.android.config

/**
 * Configuration values that come with the app resources the app downloads, so they can change
 * without a new app version.
 */
interface DynamicConfigManager {

    /**
     * The value configured under [key], or null when none is.
     */
    fun getString(key: String): String?
}
