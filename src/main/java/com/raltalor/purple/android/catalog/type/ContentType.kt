/*
 * Maps the GraphQL enum ContentType to Kotlin constants whose rawValue is the wire string.
 * safeValueOf scans all constants, UNKNOWN__ included, so safeValueOf("UNKNOWN__") also returns
 * UNKNOWN__, while an unlisted value such as "VIDEO" falls back to it rather than throwing as
 * valueOf would.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Kind of a catalog content item.
 */
public enum class ContentType(
  public val rawValue: String,
) {
  ISSUE("ISSUE"),

  POST("POST"),

  BUNDLE("BUNDLE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("ContentType", listOf("ISSUE", "POST", "BUNDLE"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<ContentType> = arrayOf(
        ISSUE, POST, BUNDLE)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ContentType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
