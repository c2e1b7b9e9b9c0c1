/*
 * Mirrors the GraphQL enum PropertyValueType, with the wire string in rawValue. safeValueOf
 * matches case-sensitively over all constants, so "DATE" gives DATE and "BOOLEAN" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * How a property value is read when contents are sorted by it.
 */
public enum class PropertyValueType(
  public val rawValue: String,
) {
  STRING("STRING"),

  INT("INT"),

  FLOAT("FLOAT"),

  DATE("DATE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Lists the four schema values only; knownValues returns the same set, and neither includes
     * UNKNOWN__.
     */
    public val type: EnumType = EnumType("PropertyValueType", listOf("STRING", "INT", "FLOAT", "DATE"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<PropertyValueType> = arrayOf(
        STRING, INT, FLOAT, DATE)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): PropertyValueType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
