/*
 * Lets callers tell search results apart by content type alone.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ContentType

/**
 * One result of a content search; [contentType] tells which kind of content it holds.
 */
interface SearchResult {
    val contentType: ContentType
}
