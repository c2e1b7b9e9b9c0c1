/*
 * Mirrors the GraphQL enum SearchField; rawValue is the exact string exchanged with the server.
 * safeValueOf returns the first constant whose rawValue equals the input, so "AUTHORS" gives
 * AUTHORS and "AUTHOR" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Content field a search phrase is matched against.
 */
public enum class SearchField(
  public val rawValue: String,
) {
  NAME("NAME"),

  DESCRIPTION("DESCRIPTION"),

  TEXT("TEXT"),

  AUTHORS("AUTHORS"),

  TAXONOMIES("TAXONOMIES"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Names the five schema values only; UNKNOWN__ stays out here and in knownValues.
     */
    public val type: EnumType = EnumType("SearchField", listOf("NAME", "DESCRIPTION", "TEXT", "AUTHORS", "TAXONOMIES"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<SearchField> = arrayOf(
        NAME, DESCRIPTION, TEXT, AUTHORS, TAXONOMIES)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): SearchField = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
