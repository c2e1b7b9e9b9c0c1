/*
 * Orders by the property named key, reading its value as valueType, in the given direction.
 * PublicationComparator uses it as its property option.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Direction
import com.raltalor.purple.android.catalog.type.PropertyValueType
import com.google.gson.annotations.SerializedName

data class PropertyComparator(
    @SerializedName("direction")
    val direction: Direction,
    @SerializedName("key")
    val key: String,
    @SerializedName("valueType")
    val valueType: PropertyValueType
)
