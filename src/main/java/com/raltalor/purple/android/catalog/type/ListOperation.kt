/*
 * Mirrors the GraphQL enum ListOperation with the wire string kept in rawValue. safeValueOf
 * compares exactly, so "ANY" gives ANY and "any" gives UNKNOWN__; because UNKNOWN__ is itself a
 * constant, it is matched too when the raw value is literally "UNKNOWN__".
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * How a list filter combines the matches of its elements.
 */
public enum class ListOperation(
  public val rawValue: String,
) {
  ANY("ANY"),

  ALL("ALL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("ListOperation", listOf("ANY", "ALL"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<ListOperation> = arrayOf(
        ANY, ALL)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ListOperation = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
