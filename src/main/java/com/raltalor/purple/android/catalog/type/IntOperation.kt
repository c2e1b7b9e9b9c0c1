/*
 * Mirrors the GraphQL enum IntOperation; rawValue is the exact string sent to and read from the
 * server. safeValueOf is a case-sensitive linear search, e.g. "LESS_THAN" gives LESS_THAN and "LT"
 * gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Comparison an integer filter applies to its value.
 */
public enum class IntOperation(
  public val rawValue: String,
) {
  EQUALS("EQUALS"),

  LESS_THAN("LESS_THAN"),

  LESS_THAN_OR_EQUALS("LESS_THAN_OR_EQUALS"),

  GREATER_THAN("GREATER_THAN"),

  GREATER_THAN_OR_EQUALS("GREATER_THAN_OR_EQUALS"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Holds the five schema names only; UNKNOWN__ has no schema counterpart, so it is absent here
     * and from knownValues.
     */
    public val type: EnumType = EnumType("IntOperation", listOf("EQUALS", "LESS_THAN", "LESS_THAN_OR_EQUALS", "GREATER_THAN", "GREATER_THAN_OR_EQUALS"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<IntOperation> = arrayOf(
        EQUALS, LESS_THAN, LESS_THAN_OR_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUALS)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): IntOperation = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
