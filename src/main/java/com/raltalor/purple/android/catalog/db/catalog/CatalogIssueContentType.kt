/*
 * Tells which kind of downloadable a ContentEntity row describes, in its contentType column.
 */
package com.raltalor.purple.android.catalog.db.catalog

/**
 * Kind of a stored issue content row: a single asset file or a bundle of pages. Stored by name.
 */
enum class CatalogIssueContentType {
    ASSET,
    CONTENT_BUNDLE
}
