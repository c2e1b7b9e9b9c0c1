package colors

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Drawable helpers on top of [ColorUtils].
 */
object DrawableUtils {

    /**
     * Tints the drawable with the given color resource; callers must use the returned drawable,
     * see [ColorUtils.tintDrawable].
     */
    fun tint(context: Context?, drawable: Drawable?, colorResource: Int): Drawable? =
        ColorUtils.tintDrawable(context, drawable, colorResource)
}
