/*
 * Getters return null, or false for getBoolean, when an attribute is absent, leaving defaults to
 * callers such as the pages and TOC transformers.
 */
package com.raltalor.purple.android.commons.bundle.bean

/**
 * One element of a legacy content XML file: its tag name, its attributes and its child elements
 * in document order.
 */
data class PKBean(
    val name: String,
    val attributes: Map<String, String>,
    val children: List<PKBean>,
) {

    fun getString(attribute: String): String? = attributes[attribute]

    /**
     * A value that is not a whole number, such as "1.5", gives null, the same as a missing
     * attribute.
     */
    fun getInt(attribute: String): Int? = attributes[attribute]?.toIntOrNull()

    fun getBoolean(attribute: String): Boolean = attributes[attribute].toBoolean()

    /** The child elements with the given tag name. */
    fun children(name: String): List<PKBean> = children.filter { it.name == name }
}
