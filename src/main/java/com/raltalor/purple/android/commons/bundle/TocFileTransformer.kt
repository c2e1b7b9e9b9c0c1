package com.raltalor.purple.android.commons.bundle

import app.content.ContentFileSystem
import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory

/**
 * The table-of-contents entries read from one legacy TOC XML file.
 */
data class TocFile(val name: String, val nodes: List<NavigationNode>)

/**
 * Turns a legacy TOC XML file ("TOC-*.xml") into its entries: every bean of class
 * "NavigationNode", in document order, with its "title" (by locale) and the id of its "page".
 */
class TocFileTransformer(
    @Suppress("unused") private val contentProvider: ContentFileSystem,
    private val beanFactory: PKBeanFactory,
) {

    fun transform(fileName: String): TocFile {
        val nodes = beanFactory.getBeans(fileName)
            .filter { it.simpleClassName == "NavigationNode" }
            .map { bean ->
                NavigationNode(
                    titles = bean.getLocalizedMap("title"),
                    contentId = bean.getString("page"),
                )
            }
        return TocFile(fileName, nodes)
    }
}
