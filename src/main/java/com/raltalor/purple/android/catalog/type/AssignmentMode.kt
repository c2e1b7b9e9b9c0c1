/*
 * Mirrors the GraphQL enum AssignmentMode: each constant's rawValue is the exact string exchanged
 * with the server. safeValueOf searches values() in order and compares case-sensitively, so
 * "FORCE" gives FORCE but "force" gives UNKNOWN__, and a when over this enum needs an UNKNOWN__
 * branch.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * How purchases made on this device are assigned to an account.
 */
public enum class AssignmentMode(
  public val rawValue: String,
) {
  UNASSIGNED_ONLY("UNASSIGNED_ONLY"),

  FORCE("FORCE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("AssignmentMode", listOf("UNASSIGNED_ONLY", "FORCE"))

    /**
     * All values the schema knows, without UNKNOWN__.
     */
    public fun knownValues(): Array<AssignmentMode> = arrayOf(
        UNASSIGNED_ONLY, FORCE)

    /**
     * Any raw value the schema does not list (added later on the server) maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): AssignmentMode = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
