package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.raltalor.purple.android.catalog.type.PropertyValueType
import p6.c_2

/**
 * Sorts by a named property; valueType decides how the property's values are compared.
 */
data class PropertyComparator(
    @c_2("direction")
    val direction: Direction,
    @c_2("key")
    val key: String,
    @c_2("valueType")
    val valueType: PropertyValueType
)
