package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

/**
 * Kind of subscription the user has.
 *
 */
enum class SubscriptionType(val rawValue: String) {
  /**
   * The subscription is not interrupted by periods without payment.
   */
  AUTORENEWABLE("AUTORENEWABLE"),

  /**
   * no subscription
   */
  FREE("FREE"),

  /**
   * The subscription may be interrupted by periods without payment.
   */
  NONAUTORENEWABLE("NONAUTORENEWABLE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema list omits UNKNOWN__, which exists only on the client side.
     */
    val type: EnumType = EnumType("SubscriptionType", listOf("AUTORENEWABLE", "FREE", "NONAUTORENEWABLE"))
    /**
     * Any value not matched exactly, including case differences or values added to the schema
     * later, maps to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SubscriptionType =
        SubscriptionType.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
