/*
 * Lists the kinds of catalog issue; ISSUE is the only value.
 */
package com.raltalor.purple.android.kiosk.purple.model

/**
 * Type of a catalog issue. Stored by name in the catalog database.
 */
enum class IssueType {
    ISSUE
}
