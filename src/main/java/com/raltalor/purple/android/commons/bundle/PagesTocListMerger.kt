package com.raltalor.purple.android.commons.bundle

import androidx.core.util.Pair

/**
 * Merges the pages files and the TOC files of a content that comes in several parts
 * ("pages-1.xml", "pages-2.xml", ...) into one of each. Parts are put in the order of the
 * part name after the hyphen, numerically where both are numbers ("pages-2" before
 * "pages-10"), then their pages and entries are joined in that order.
 */
class PagesTocListMerger {

    fun merge(pagesAndToc: Pair<List<PagesFile>, List<TocFile>>): Pair<PagesFile, TocFile> {
        val pagesFiles = pagesAndToc.first.sortedWith(compareBy(partComparator) { it.name })
        val tocFiles = pagesAndToc.second.sortedWith(compareBy(partComparator) { it.name })
        return Pair(
            PagesFile(pagesFiles.first().name, pagesFiles.flatMap { it.contents }),
            TocFile(tocFiles.first().name, tocFiles.flatMap { it.nodes }),
        )
    }

    private val partComparator = Comparator<String> { left, right ->
        val leftPart = left.partName()
        val rightPart = right.partName()
        val leftNumber = leftPart.toIntOrNull()
        val rightNumber = rightPart.toIntOrNull()
        if (leftNumber != null && rightNumber != null) {
            leftNumber.compareTo(rightNumber)
        } else {
            leftPart.compareTo(rightPart, ignoreCase = true)
        }
    }

    private fun String.partName() = substringAfter('-').substringBeforeLast('.')
}
