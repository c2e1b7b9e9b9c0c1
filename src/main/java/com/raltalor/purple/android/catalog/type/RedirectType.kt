/*
 * Mirrors the GraphQL enum RedirectType, keeping each constant's wire string in rawValue.
 * safeValueOf matches exactly and falls back to UNKNOWN__, e.g. "INTERNAL" gives INTERNAL and
 * "Internal" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Whether a redirect points inside the app or to an outside address.
 */
public enum class RedirectType(
  public val rawValue: String,
) {
  INTERNAL("INTERNAL"),

  EXTERNAL("EXTERNAL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Only the two schema names appear here and in knownValues; UNKNOWN__ is left out of both.
     */
    public val type: EnumType = EnumType("RedirectType", listOf("INTERNAL", "EXTERNAL"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<RedirectType> = arrayOf(
        INTERNAL, EXTERNAL)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): RedirectType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
