/*
 * Mirrors the GraphQL enum Direction, each constant carrying its wire string as rawValue.
 * safeValueOf does a linear, case-sensitive search over values(), so "DESC" gives DESC while
 * "desc" or any new server value gives UNKNOWN__, which callers must handle alongside ASC and
 * DESC.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Sort direction of a comparator.
 */
public enum class Direction(
  public val rawValue: String,
) {
  ASC("ASC"),

  DESC("DESC"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("Direction", listOf("ASC", "DESC"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<Direction> = arrayOf(
        ASC, DESC)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): Direction = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
