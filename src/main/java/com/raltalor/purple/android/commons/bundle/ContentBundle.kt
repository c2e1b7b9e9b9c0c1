package com.raltalor.purple.android.commons.bundle

/**
 * The structure of an issue's content: its pages ([index]) and its navigations.
 */
data class ContentBundle(
    val index: ContentIndex,
    val navigations: List<Navigation>,
) {

    /**
     * @return the first navigation of the given type, or null if the bundle has none
     */
    fun findNavigationByType(type: String): Navigation? = navigations.firstOrNull { it.type == type }
}
