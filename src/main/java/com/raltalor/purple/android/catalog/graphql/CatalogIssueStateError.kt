/*
 * Defines the three error names that a reported issue state can carry.
 */
package com.raltalor.purple.android.catalog.graphql

/**
 * Why the last download of an issue failed; sent to the web catalog by name.
 */
enum class CatalogIssueStateError {
    NETWORK,
    NOT_ENOUGH_SPACE,
    UNKNOWN,
}
