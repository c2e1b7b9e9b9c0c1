package colors

/**
 * Returns this color with the given opacity (0 transparent, 1 opaque), see [ColorUtils.withAlpha].
 */
fun Int.withAlpha(opacity: Float): Int = ColorUtils.withAlpha(this, opacity)

/**
 * Parses a color string such as "#f6b6", "#FF3F05" or "rgba(1, 2, 3, 4)", see [ColorUtils.parseColor].
 * Returns 0 when the string cannot be parsed.
 */
fun parseColorValue(color: String?): Int = ColorUtils.parseColor(color)
