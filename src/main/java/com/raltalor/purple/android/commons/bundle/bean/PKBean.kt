package com.raltalor.purple.android.commons.bundle.bean

/**
 * One `<bean>` of a legacy content XML file: its id, its class name and its properties.
 * A property value is a String, a `Map<String?, String?>` (entries without key under null),
 * a List of values, or a nested [PKBean].
 */
data class PKBean(
    val id: String?,
    val className: String,
    val properties: Map<String, Any?>,
) {

    /** The class name without its package, e.g. "Page" for "com.example.Page". */
    val simpleClassName: String
        get() = className.substringAfterLast('.')

    fun getString(name: String): String? = properties[name] as? String

    fun getBoolean(name: String): Boolean = getString(name).toBoolean()

    /**
     * A map property as is; a plain value counts as the default (null key) entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun getLocalizedMap(name: String): Map<String?, String?> = when (val value = properties[name]) {
        is Map<*, *> -> value as Map<String?, String?>
        is String -> mapOf(null to value)
        else -> emptyMap()
    }
}
