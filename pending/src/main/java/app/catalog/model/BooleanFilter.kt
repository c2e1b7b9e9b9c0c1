package app.catalog.model

import p6.c_2

/**
 * Filter holding one required boolean value to match.
 */
data class BooleanFilter(
    @c_2("value")
    val value: Boolean
)
