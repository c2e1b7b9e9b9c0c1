/*
 * Mirrors the GraphQL enum DateOperation; rawValue is the string the server sends and expects.
 * Matching in safeValueOf is exact and case-sensitive, e.g. "BEFORE" gives BEFORE and "before"
 * gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Comparison a date filter applies to its value.
 */
public enum class DateOperation(
  public val rawValue: String,
) {
  EQUALS("EQUALS"),

  BEFORE("BEFORE"),

  AFTER("AFTER"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * EnumType names the GraphQL type and its schema values only, so UNKNOWN__ is never listed as
     * one.
     */
    public val type: EnumType = EnumType("DateOperation", listOf("EQUALS", "BEFORE", "AFTER"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<DateOperation> = arrayOf(
        EQUALS, BEFORE, AFTER)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): DateOperation = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
