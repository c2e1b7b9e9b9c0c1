/*
 * Date ordering input whose direction must always be given, unlike the Optional fields of the
 * other inputs.
 */
package app.catalog.query

import com.raltalor.purple.android.catalog.type.Direction

data class DateComparator(
  val direction: Direction,
)
