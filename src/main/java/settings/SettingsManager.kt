/*
 * Wraps a PersistentDataService as the app's settings store. Reads go straight through, and writes
 * store the value and then notify every registered listener with the written key. The resource-id
 * overloads resolve the id to its string first and then take the string path, so they notify as
 * well.
 */
package settings

import android.app.Application
import com.raltalor.purple.android.config.SettingsManager as AppSettings
import persistence.PersistentDataService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's app settings, kept in their own [PersistentDataService]. Keys given as string
 * resources are looked up in the app's resources. Every write is told to the registered
 * [AppSettings.SettingsChangeListener]s.
 */
class SettingsManager(
    private val application: Application,
    private val persistentDataService: PersistentDataService
) : AppSettings {

    /**
     * CopyOnWriteArrayList lets listeners register while a notification walks the list, and
     * addIfAbsent keeps one listener from being told twice.
     */
    private val changeListeners = CopyOnWriteArrayList<AppSettings.SettingsChangeListener>()

    override fun getValue(key: String): Any? = persistentDataService.getValue(key)

    override fun getBoolean(key: String, default: Boolean): Boolean = persistentDataService.getBoolean(key, default)

    override fun putBoolean(key: String, value: Boolean) {
        persistentDataService.putBoolean(key, value)
        notifyChanged(key)
    }

    override fun putString(keyRes: Int, value: String) {
        putString(application.getString(keyRes), value)
    }

    override fun putString(key: String, value: String) {
        persistentDataService.putString(key, value)
        notifyChanged(key)
    }

    override fun set(keyRes: Int, value: Boolean) {
        putBoolean(application.getString(keyRes), value)
    }

    override fun registerChangeListener(listener: AppSettings.SettingsChangeListener) {
        changeListeners.addIfAbsent(listener)
    }

    private fun notifyChanged(key: String) {
        changeListeners.forEach { it.onSettingChanged(key) }
    }
}
