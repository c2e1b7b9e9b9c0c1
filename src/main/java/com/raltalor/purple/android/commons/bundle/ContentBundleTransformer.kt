/*
 * Does no sorting or filtering: both lists are used in the order given, so
 * findNavigationByType("toc") on the result returns the TOC entries exactly as passed in.
 */
package com.raltalor.purple.android.commons.bundle

import androidx.core.util.Pair

/**
 * Builds a [ContentBundle] from the pages and the table of contents of a content: the pages
 * become its index and the entries its "toc" navigation.
 */
class ContentBundleTransformer {

    fun transform(pagesAndToc: Pair<List<Content>, List<NavigationNode>>): ContentBundle =
        ContentBundle(
            index = ContentIndex(pagesAndToc.first),
            navigations = listOf(Navigation("toc", pagesAndToc.second)),
        )
}
