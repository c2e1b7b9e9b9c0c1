/*
 * Kotlin form of the schema enum for the unit in which extra back-issue unlocks are counted. Each
 * constant holds the server's string in rawValue, and safeValueOf is the lookup that never throws.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Scale of the count of back issues a subscription unlocks on top of its period.
 */
public enum class AppSubscriptionAdditionalBackIssueUnlocksUnit(
  public val rawValue: String,
) {
  /**
   * ISSUES counts single issues, while DAYS, MONTHS and YEARS count a span of time.
   */
  ISSUES("ISSUES"),

  DAYS("DAYS"),

  MONTHS("MONTHS"),

  YEARS("YEARS"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  /**
   * The lone semicolon ends the constant list so that the companion object can follow.
   */
  ;

  public companion object {
    /**
     * Lists the four known values in declaration order; UNKNOWN__ is not among them.
     */
    public val type: EnumType = EnumType("AppSubscriptionAdditionalBackIssueUnlocksUnit", listOf("ISSUES", "DAYS", "MONTHS", "YEARS"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<AppSubscriptionAdditionalBackIssueUnlocksUnit> = arrayOf(
        ISSUES, DAYS, MONTHS, YEARS)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): AppSubscriptionAdditionalBackIssueUnlocksUnit = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
