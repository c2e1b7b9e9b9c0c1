package com.raltalor.purple.android.commons.bundle

import androidx.core.util.Pair

/**
 * Builds a [ContentBundle] from the pages and the table of contents of a content: the pages
 * become the index, numbered in reading order, and the TOC entries its "toc" navigation.
 */
class ContentBundleTransformer {

    fun transform(pagesAndToc: Pair<PagesFile, TocFile>): ContentBundle {
        val contents = pagesAndToc.first.contents.mapIndexed { index, content ->
            content.copy(pageIndex = index)
        }
        return ContentBundle(
            index = ContentIndex(contents),
            navigations = listOf(Navigation("toc", pagesAndToc.second.nodes)),
        )
    }
}
