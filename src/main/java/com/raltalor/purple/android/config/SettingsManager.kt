/*
 * Contract for on-device user settings: typed reads and writes keyed by text or by string resource
 * id, an untyped lookup, and listeners told of each written key.
 */
package com.raltalor.purple.android.config

/**
 * The user's app settings (storage choice, tracking switch, ...), kept on the device. A key is
 * either given as text or as the string resource that holds it.
 */
interface SettingsManager {

    /**
     * The stored value of [key], whatever its type, or null when none is stored.
     */
    fun getValue(key: String): Any?

    fun getBoolean(key: String, default: Boolean): Boolean

    fun putBoolean(key: String, value: Boolean)

    /**
     * The Int overloads take a string resource id whose text is the key.
     */
    fun putString(keyRes: Int, value: String)

    fun putString(key: String, value: String)

    /**
     * The operator form lets callers write settings[keyRes] = true.
     */
    operator fun set(keyRes: Int, value: Boolean)

    /**
     * [listener] hears of every setting written from now on.
     */
    fun registerChangeListener(listener: SettingsChangeListener)

    /**
     * Told the key of each setting written.
     */
    interface SettingsChangeListener {
        fun onSettingChanged(key: String)
    }
}
