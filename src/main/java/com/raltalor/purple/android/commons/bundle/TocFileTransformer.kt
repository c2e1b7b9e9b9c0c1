/*
 * Reads the named file through PKBeanFactory and maps only the root's direct entry children. A
 * missing or non-numeric page attribute gives a null pageIndex, which PagesTocListMerger sorts
 * last; a present title becomes the null-locale default, a missing one an empty map.
 */
package com.raltalor.purple.android.commons.bundle

import app.content.ContentFileSystem
import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory

/**
 * Turns a legacy table-of-contents file ("TOC-*.xml": `<toc><entry page="0" title="..."/></toc>`)
 * into its entries, in file order: each `entry` element gives the "title" and the index of the
 * "page" it leads to.
 */
class TocFileTransformer(
    @Suppress("unused") private val contentProvider: ContentFileSystem,
    private val beanFactory: PKBeanFactory,
) {

    fun transform(fileName: String): List<NavigationNode> =
        beanFactory.getBean(fileName).children("entry").map { entry ->
            NavigationNode(
                titles = entry.getString("title")?.let { mapOf(null to it) } ?: emptyMap(),
                pageIndex = entry.getInt("page"),
            )
        }
}
