/*
 * Kotlin form of the schema enum of reasons why assigning device purchases to an account failed.
 * rawValue keeps the server's string, and safeValueOf maps any unlisted string to UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Why purchases made on this device could not be assigned to the account.
 */
public enum class AssignLocalPurchasesError(
  public val rawValue: String,
) {
  /**
   * The account token sent with the request was refused.
   */
  INVALID_ACCOUNT_TOKEN("INVALID_ACCOUNT_TOKEN"),

  /**
   * The device had no purchases to assign.
   */
  NO_LOCAL_PURCHASES("NO_LOCAL_PURCHASES"),

  /**
   * The purchases were already assigned.
   */
  ALREADY_ASSIGNED("ALREADY_ASSIGNED"),

  INTERNAL_ERROR("INTERNAL_ERROR"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  /**
   * safeValueOf searches values(), which includes UNKNOWN__, so the raw string "UNKNOWN__" also
   * maps to that constant.
   */
  ;

  public companion object {
    /**
     * Only the four server-defined reasons are listed in the schema type.
     */
    public val type: EnumType = EnumType("AssignLocalPurchasesError", listOf("INVALID_ACCOUNT_TOKEN", "NO_LOCAL_PURCHASES", "ALREADY_ASSIGNED", "INTERNAL_ERROR"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<AssignLocalPurchasesError> = arrayOf(
        INVALID_ACCOUNT_TOKEN, NO_LOCAL_PURCHASES, ALREADY_ASSIGNED, INTERNAL_ERROR)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): AssignLocalPurchasesError = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
