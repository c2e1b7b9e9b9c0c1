/*
 * Lists the kinds of path segment match. The constant names are the values sent, so renaming one
 * changes what the web catalog receives.
 */
package com.raltalor.purple.android.catalog.graphql

/**
 * What a looked-up path segment matched; sent to the web catalog by name as the "type" of a
 * match.
 */
enum class PathSegmentMatchType {
    COLLECTION,
    CONTENT,
    REDIRECT,
    TAXONOMY,
}
