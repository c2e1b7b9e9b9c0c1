/*
 * Reads a theme attribute of a context as a single int, converting dimensions to pixels.
 */
package contextutils

import android.content.Context
import android.util.TypedValue

/**
 * The value of the theme attribute [attr]: a dimension in pixels, else the raw value (a colour,
 * an integer or a resource id). 0 when the theme does not set it.
 */
fun Context.resolveResource(attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.type == TypedValue.TYPE_DIMENSION) {
        // E.g. 8dp on a screen of density 2.0 gives 16, since the conversion rounds to whole
        // pixels.
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    } else {
        value.data
    }
}
