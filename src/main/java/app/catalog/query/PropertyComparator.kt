/*
 * Sort comparator input of direction, property key and value type, with none of them optional.
 */
package app.catalog.query

import com.raltalor.purple.android.catalog.type.Direction
import com.raltalor.purple.android.catalog.type.PropertyValueType

public data class PropertyComparator(
  public val direction: Direction,
  public val key: String,
  public val valueType: PropertyValueType,
)
