/*
 * Mirrors the GraphQL enum Duration; rawValue is the wire string, and the constants carry no
 * length in days or months that code could compute with. safeValueOf compares exactly, so
 * "ONE_YEAR" gives ONE_YEAR but "TWELVE_MONTHS" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Length of one subscription period.
 */
public enum class Duration(
  public val rawValue: String,
) {
  ONE_WEEK("ONE_WEEK"),

  ONE_MONTH("ONE_MONTH"),

  TWO_MONTHS("TWO_MONTHS"),

  THREE_MONTHS("THREE_MONTHS"),

  SIX_MONTHS("SIX_MONTHS"),

  ONE_YEAR("ONE_YEAR"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The list holds the six schema values in declaration order, the same set knownValues returns;
     * UNKNOWN__ is left out of both.
     */
    public val type: EnumType = EnumType("Duration", listOf("ONE_WEEK", "ONE_MONTH", "TWO_MONTHS", "THREE_MONTHS", "SIX_MONTHS", "ONE_YEAR"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<Duration> = arrayOf(
        ONE_WEEK, ONE_MONTH, TWO_MONTHS, THREE_MONTHS, SIX_MONTHS, ONE_YEAR)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): Duration = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
