/*
 * Mirrors the GraphQL enum PurchaseOption, each constant carrying the server's string as rawValue.
 * safeValueOf returns the first constant whose rawValue equals the input exactly, e.g.
 * "SUBSCRIPTION_CODE" gives SUBSCRIPTION_CODE and "subscription" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Way by which a content item or the app was purchased.
 */
public enum class PurchaseOption(
  public val rawValue: String,
) {
  SINGLE_PURCHASE("SINGLE_PURCHASE"),

  SUBSCRIPTION("SUBSCRIPTION"),

  SUBSCRIPTION_CODE("SUBSCRIPTION_CODE"),

  ENTITLEMENT("ENTITLEMENT"),

  PUBLICATION_PRODUCT("PUBLICATION_PRODUCT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Lists the five schema values only, matching knownValues; UNKNOWN__ belongs to neither, as it
     * has no schema counterpart.
     */
    public val type: EnumType = EnumType("PurchaseOption", listOf("SINGLE_PURCHASE", "SUBSCRIPTION", "SUBSCRIPTION_CODE", "ENTITLEMENT", "PUBLICATION_PRODUCT"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<PurchaseOption> = arrayOf(
        SINGLE_PURCHASE, SUBSCRIPTION, SUBSCRIPTION_CODE, ENTITLEMENT, PUBLICATION_PRODUCT)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): PurchaseOption = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
