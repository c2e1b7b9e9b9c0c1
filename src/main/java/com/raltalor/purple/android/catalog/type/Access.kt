/*
 * Kotlin form of the schema's Access enum. Each constant keeps the server's string in rawValue,
 * and safeValueOf turns a server string into a constant without throwing.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Who may open a content item: free for everyone or only after a purchase.
 */
public enum class Access(
  public val rawValue: String,
) {
  /**
   * The mappers treat only FREE as not purchasable, so PAID and UNKNOWN__ both give purchasable
   * issues that can be deleted on logout.
   */
  FREE("FREE"),

  PAID("PAID"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The schema type lists only FREE and PAID. UNKNOWN__ exists just on the client side.
     */
    public val type: EnumType = EnumType("Access", listOf("FREE", "PAID"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<Access> = arrayOf(
        FREE, PAID)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): Access = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
