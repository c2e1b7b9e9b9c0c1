/*
 * Mirrors the GraphQL enum Platform; each constant's rawValue is its name as the server spells it.
 * safeValueOf walks values() and returns the first exact match, falling back to UNKNOWN__, e.g.
 * "ANDROID" gives ANDROID while "Android" or "TV" gives UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * Operating system of the device sending the request.
 */
public enum class Platform(
  public val rawValue: String,
) {
  ANDROID("ANDROID"),

  IOS("IOS"),

  WEB("WEB"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("Platform", listOf("ANDROID", "IOS", "WEB"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<Platform> = arrayOf(
        ANDROID, IOS, WEB)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): Platform = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
