/*
 * Mirrors the GraphQL enum EntitlementErrorCode, each constant holding the server's string as
 * rawValue. safeValueOf scans values() and matches case-sensitively: "INVALID_CREDENTIALS" gives
 * INVALID_CREDENTIALS, while a code the schema lacks gives UNKNOWN__ instead of an exception, so
 * error handling that switches on this enum needs a branch for UNKNOWN__ next to the four known
 * codes.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Reason an entitlement login, token exchange or token refresh failed.
 */
public enum class EntitlementErrorCode(
  public val rawValue: String,
) {
  INVALID_CREDENTIALS("INVALID_CREDENTIALS"),

  INVALID_REFRESH_TOKEN("INVALID_REFRESH_TOKEN"),

  INVALID_EXTERNAL_TOKEN("INVALID_EXTERNAL_TOKEN"),

  INTERNAL_ERROR("INTERNAL_ERROR"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("EntitlementErrorCode", listOf("INVALID_CREDENTIALS", "INVALID_REFRESH_TOKEN", "INVALID_EXTERNAL_TOKEN", "INTERNAL_ERROR"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<EntitlementErrorCode> = arrayOf(
        INVALID_CREDENTIALS, INVALID_REFRESH_TOKEN, INVALID_EXTERNAL_TOKEN, INTERNAL_ERROR)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): EntitlementErrorCode = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
