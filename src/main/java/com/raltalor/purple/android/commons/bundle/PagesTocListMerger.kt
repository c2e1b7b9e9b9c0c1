/*
 * Uses stable sorts, so pages sharing an index keep their part order; entries without a page index
 * sort as Int.MAX_VALUE and go last, e.g. pages 3, null, 1 become 1, 3, null.
 */
package com.raltalor.purple.android.commons.bundle

import androidx.core.util.Pair

/**
 * Merges the pages and TOC files of a content that comes in several parts into one list of
 * each: the pages in the order of their page index, the entries in the order of the pages they
 * lead to (entries of the same page keep their order).
 */
class PagesTocListMerger {

    fun merge(pagesAndToc: Pair<List<List<Content>>, List<List<NavigationNode>>>): Pair<List<Content>, List<NavigationNode>> =
        Pair(
            pagesAndToc.first.flatten().sortedBy { it.pageIndex },
            pagesAndToc.second.flatten().sortedBy { it.pageIndex ?: Int.MAX_VALUE },
        )
}
