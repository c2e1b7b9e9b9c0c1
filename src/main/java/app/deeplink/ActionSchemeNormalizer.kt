package app.deeplink

/**
 * Normalizes deep links, since we cannot register `//` in the manifest.
 */
object ActionSchemeNormalizer {

    /**
     * Normalize the given [String].
     *
     * @return The normalized [String].
     */
    @JvmStatic
    fun String.normalize(): String {
        return when {
            startsWith("pkapp://action") -> replace("pkapp://action", "pkapp:action")
            startsWith("pkapp://navigate") -> replace("pkapp://navigate", "pkapp:navigate")
            else -> this
        }
    }
}
