/*
 * Mirrors the GraphQL enum StringOperation, each constant holding its wire string as rawValue.
 * safeValueOf searches values() with exact, case-sensitive comparison, e.g. "STARTS_WITH" gives
 * STARTS_WITH and "startsWith" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Comparison a string filter applies to its value.
 */
public enum class StringOperation(
  public val rawValue: String,
) {
  EQUALS("EQUALS"),

  CONTAINS("CONTAINS"),

  STARTS_WITH("STARTS_WITH"),

  ENDS_WITH("ENDS_WITH"),

  IN("IN"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Lists the five schema values only, matching knownValues; UNKNOWN__ has no schema counterpart
     * and appears in neither.
     */
    public val type: EnumType = EnumType("StringOperation", listOf("EQUALS", "CONTAINS", "STARTS_WITH", "ENDS_WITH", "IN"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<StringOperation> = arrayOf(
        EQUALS, CONTAINS, STARTS_WITH, ENDS_WITH, IN)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): StringOperation = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
