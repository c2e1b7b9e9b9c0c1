/*
 * Mirrors the GraphQL enum ResourceType, with each constant's wire string as rawValue. safeValueOf
 * scans values() in order and compares case-sensitively, so "VIDEO" gives VIDEO while "video" or a
 * kind such as "FONT" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Kind of a resource file belonging to a content item.
 */
public enum class ResourceType(
  public val rawValue: String,
) {
  IMAGE("IMAGE"),

  VIDEO("VIDEO"),

  AUDIO("AUDIO"),

  DOCUMENT("DOCUMENT"),

  ARCHIVE("ARCHIVE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Holds the five schema values only, the same set knownValues returns, without UNKNOWN__.
     */
    public val type: EnumType = EnumType("ResourceType", listOf("IMAGE", "VIDEO", "AUDIO", "DOCUMENT", "ARCHIVE"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<ResourceType> = arrayOf(
        IMAGE, VIDEO, AUDIO, DOCUMENT, ARCHIVE)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ResourceType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
