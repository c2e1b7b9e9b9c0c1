package com.raltalor.purple.android.kiosk

import java.util.Locale
import app.issue.ContentIssue

/**
 * Interface for an implementation of a cleanup manager for old issues.
 */
interface IssueCleanupManager {

    /**
     * Selects which keep limit applies: keepAmount for AMOUNT, keepTime for TIME.
     */
    val mode: Mode

    /**
     * defines the maximum amount of issues to keep, if older issues are kept
     */
    val keepAmount: Int

    /**
     * defines the way long issues are kept, if older issues are kept
     */
    val keepTime: Int

    /**
     * Indicates whether the cleanup of old issues is enabled.
     */
    val isCleanupEnabled: Boolean

    /**
     * Returns the issue's timestamp.
     * @param issue
     * @return the ContentIssue object timestamp
     */
    fun getIssueTimestamp(issue: ContentIssue): Long

    /**
     * Check if the given issue would be removed due to the cleanup strategy.
     * @param issueId id of issue which should be checked for cleanup
     * @return true if the given issue should be kept, otherwise false
     */
    fun isIssueKept(issueId: String): Boolean

    /**
     * Ensure that the given issue will be keept.
     * @param issueId issue's id which should not be cleaned up
     */
    fun keepIssue(issueId: String)

    /**
     * Remove keep status for the given issue id, so it can be cleaned up again.
     * @param issueId id of issue which can be cleaned up again.
     */
    fun removeIssue(issueId: String)

    /**
     * Enum for different supported keep strategies.
     */
    enum class Mode {

        OFF,
        AMOUNT,
        TIME;

        // Lower-case form of the constant name, e.g. AMOUNT gives "amount". Locale.ROOT keeps the
        // result independent of the device locale.
        val value: String = name.lowercase(Locale.ROOT)

        companion object {

            // Unknown values fall back to OFF
            @JvmStatic
            fun parse(value: String): Mode {
                return try {
                    // Matching ignores case because the input is upper-cased first. Any value that
                    // names no constant makes valueOf throw, and the catch turns that into OFF. An
                    // empty string also ends up as OFF.
                    valueOf(value.uppercase())
                } catch (e: Exception) {
                    OFF
                }
            }
        }
    }

}
