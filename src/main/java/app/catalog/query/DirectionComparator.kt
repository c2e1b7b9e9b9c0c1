/*
 * Immutable holder for a single Direction, with a custom string form replacing the generated one.
 */
package app.catalog.query

import com.raltalor.purple.android.catalog.type.Direction

data class DirectionComparator(
  val direction: Direction
) {
  override fun toString(): String = "IntComparator(direction=$direction)"
}
