/*
 * Reads the named file through PKBeanFactory, so a missing file ends in FileNotFoundException, and
 * maps only the root's direct page children, in file order.
 */
package com.raltalor.purple.android.commons.bundle

import app.content.ContentFileSystem
import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory

/**
 * Turns a legacy pages file ("pages-*.xml": `<pages><page .../></pages>`) into its pages. Each
 * `page` element gives one [Content] from its attributes "id", "alias", "index" (its page index;
 * its position in the file when missing), "title", "excludeFromPaging", "customData", "file" and "sharing".
 */
class PagesFileTransformer(
    @Suppress("unused") private val contentProvider: ContentFileSystem,
    private val beanFactory: PKBeanFactory,
) {

    /**
     * position counts page elements only: a third page without a numeric index gets pageIndex 2. A
     * title becomes the null-locale default, no title an empty map; excludeFromPaging is true only
     * for "true" in any letter case.
     */
    fun transform(fileName: String): List<Content> =
        beanFactory.getBean(fileName).children("page").mapIndexed { position, page ->
            Content(
                id = page.getString("id"),
                alias = page.getString("alias"),
                pageIndex = page.getInt("index") ?: position,
                titles = page.getString("title")?.let { mapOf(null to it) } ?: emptyMap(),
                isExcludeFromPaging = page.getBoolean("excludeFromPaging"),
                customData = page.getString("customData"),
                file = page.getString("file"),
                sharing = page.getString("sharing"),
            )
        }
}
