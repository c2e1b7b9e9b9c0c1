/*
 * Each lookup scans contents in order and returns the first match, so duplicates resolve to the
 * earliest page, and a null id or alias matches the first page lacking one.
 */
package com.raltalor.purple.android.commons.bundle

/**
 * The pages of a content bundle in reading order, with lookups by id, alias and page index.
 */
data class ContentIndex(val contents: List<Content>) {

    fun findContentById(id: String?): Content? = contents.firstOrNull { it.id == id }

    fun findContentByAlias(alias: String?): Content? = contents.firstOrNull { it.alias == alias }

    fun findContentByPageIndex(pageIndex: Int): Content? = contents.firstOrNull { it.pageIndex == pageIndex }
}
