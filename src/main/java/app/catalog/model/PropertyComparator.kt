package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.raltalor.purple.android.catalog.type.PropertyValueType
import com.google.gson.annotations.SerializedName as c_2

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
