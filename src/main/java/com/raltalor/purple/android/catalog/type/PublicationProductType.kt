/*
 * Mirrors the GraphQL enum PublicationProductType; rawValue holds the exact wire string.
 * safeValueOf runs a linear, case-sensitive search over values(): "BACK_ISSUE_COMPLETION" gives
 * BACK_ISSUE_COMPLETION, and any string the schema does not know gives UNKNOWN__ instead of the
 * exception valueOf would throw, so a when over this enum needs an UNKNOWN__ branch.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Kind of a product sold for a publication.
 */
public enum class PublicationProductType(
  public val rawValue: String,
) {
  BACK_ISSUE_COMPLETION("BACK_ISSUE_COMPLETION"),

  REPEATABLE_ISSUE_PURCHASE("REPEATABLE_ISSUE_PURCHASE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("PublicationProductType", listOf("BACK_ISSUE_COMPLETION", "REPEATABLE_ISSUE_PURCHASE"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<PublicationProductType> = arrayOf(
        BACK_ISSUE_COMPLETION, REPEATABLE_ISSUE_PURCHASE)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): PublicationProductType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
