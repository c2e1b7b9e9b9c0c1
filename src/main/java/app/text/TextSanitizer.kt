package app.text

/**
 * Simple text utilities for name handling and string limits.
 */
fun String.sanitizeIdentifier(): String = trim()
    // Identifier rule: must start with a letter
    .replace(Regex("^([^a-zA-Z])+"), "").replace(Regex("\\s+"), "_")
    // Remove non alnum_
    .replace(Regex("([^a-zA-Z0-9_])+"), "")

/**
 * Blank or null input yields an empty string; a maxLength above the length returns the whole
 * string, and a negative one throws.
 */
fun String?.truncate(maxLength: Int): String =
    if (isNullOrBlank()) ""
    else substring(0, kotlin.math.min(length, maxLength))
