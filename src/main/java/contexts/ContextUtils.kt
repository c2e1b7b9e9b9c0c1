/*
 * Finds the activity behind a possibly wrapped context by unwrapping one base context at a time.
 */
package contexts

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Helpers for [Context]s.
 */
object ContextUtils {

    /**
     * The activity [context] is or wraps (a themed context of a view, a preference's context),
     * or null when it belongs to no activity.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            // Checked before unwrapping, because an Activity is itself a ContextWrapper and must
            // be returned rather than stepped past.
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
