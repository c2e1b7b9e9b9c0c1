/*
 * Mirrors the GraphQL enum PurchaseType; rawValue is the wire string. safeValueOf does a
 * case-sensitive linear search over values(), so "PRODUCT" gives PRODUCT while "product" or a kind
 * the schema lacks gives UNKNOWN__, which a when over this enum must cover next to PRODUCT and
 * SUBSCRIPTION.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Kind of a store purchase sent with a receipt.
 */
public enum class PurchaseType(
  public val rawValue: String,
) {
  PRODUCT("PRODUCT"),

  SUBSCRIPTION("SUBSCRIPTION"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("PurchaseType", listOf("PRODUCT", "SUBSCRIPTION"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<PurchaseType> = arrayOf(
        PRODUCT, SUBSCRIPTION)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): PurchaseType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
