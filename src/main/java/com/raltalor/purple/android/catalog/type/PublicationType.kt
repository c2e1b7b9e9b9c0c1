/*
 * Mirrors the GraphQL enum PublicationType with each constant's wire string as rawValue.
 * safeValueOf compares exactly and never throws: "KIOSK" gives KIOSK, "kiosk" or an unlisted type
 * gives UNKNOWN__, and "UNKNOWN__" itself also gives UNKNOWN__ since that constant is searched
 * too.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Kind of a publication.
 */
public enum class PublicationType(
  public val rawValue: String,
) {
  KIOSK("KIOSK"),

  BLOG("BLOG"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("PublicationType", listOf("KIOSK", "BLOG"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<PublicationType> = arrayOf(
        KIOSK, BLOG)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): PublicationType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
