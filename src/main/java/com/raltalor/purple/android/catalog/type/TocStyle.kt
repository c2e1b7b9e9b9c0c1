/*
 * Maps raw strings onto TocStyle constants, with UNKNOWN__ covering any value not listed.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class TocStyle(val rawValue: String) {
  LARGE("LARGE"),

  SMALL("SMALL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("TocStyle", listOf("LARGE", "SMALL"))
    /**
     * Linear search by rawValue, so an unmatched string such as "MEDIUM" yields UNKNOWN__ instead
     * of throwing.
     */
    fun safeValueOf(rawValue: String): TocStyle = TocStyle.values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
