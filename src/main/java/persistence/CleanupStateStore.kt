/*
 * Reads and writes one string set in a private preferences file. Each write replaces the whole
 * set, so adding an id means reading the set, adding the id and writing the set back.
 */
package persistence

import android.app.Application
import android.content.Context

/**
 * Keeps, in its own shared preferences, the ids of the issues the user chose to keep however the
 * issue cleanup is set.
 */
class CleanupStateStore(application: Application) {

    private val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The ids of the kept issues.
     */
    var keptIssueIds: Set<String>
        get() = preferences.getStringSet(KEY_KEPT_ISSUES, emptySet()).orEmpty().toSet()
        set(value) {
            // apply writes to disk asynchronously; an empty set is stored as an empty set, not
            // removed.
            preferences.edit().putStringSet(KEY_KEPT_ISSUES, value).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "issue_cleanup"
        const val KEY_KEPT_ISSUES = "kept_issues"
    }
}
