/*
 * Passes each PersistentDataService call straight to the matching SharedPreferences read or Editor
 * write, and commits every write through apply.
 */
package persistence

import android.content.SharedPreferences
import android.content.res.Resources

/**
 * [PersistentDataService] backed by [SharedPreferences]. Each write is applied asynchronously to
 * disk and is visible to readers at once.
 *
 * @param resources The app resources, taken by the app module's providers; values are read from
 * and written to [sharedPreferences] only.
 * @param sharedPreferences The preferences file the values live in.
 */
class PreferencesDataService(
    @Suppress("UNUSED_PARAMETER") resources: Resources,
    private val sharedPreferences: SharedPreferences
) : PersistentDataService {

    /**
     * Throws ClassCastException if the key holds a value that is not a string; getBoolean does the
     * same for values that are not booleans.
     */
    override fun getString(key: String, default: String?): String? =
        sharedPreferences.getString(key, default)

    override fun putString(key: String, value: String?) {
        // SharedPreferences treats a null string as removing the key, which gives the interface's
        // rule for null.
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun getBoolean(key: String, default: Boolean): Boolean =
        sharedPreferences.getBoolean(key, default)

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Looks the key up in the map of all entries, so a value of any stored type is returned as it
     * is.
     */
    override fun getValue(key: String): Any? = sharedPreferences.all[key]

    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }
}
