package com.raltalor.purple.android.commons.bundle

import app.content.ContentFileSystem
import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory

/**
 * The pages read from one legacy pages XML file.
 */
data class PagesFile(val name: String, val contents: List<Content>)

/**
 * Turns a legacy pages XML file ("pages-*.xml") into its pages: every bean of class "Page", in
 * document order. The bean id is the page id; its properties "alias", "title" (by locale),
 * "excludeFromPaging" and "customData" fill the rest.
 */
class PagesFileTransformer(
    @Suppress("unused") private val contentProvider: ContentFileSystem,
    private val beanFactory: PKBeanFactory,
) {

    fun transform(fileName: String): PagesFile {
        val contents = beanFactory.getBeans(fileName)
            .filter { it.simpleClassName == "Page" }
            .mapIndexed { index, bean ->
                Content(
                    id = bean.id,
                    alias = bean.getString("alias"),
                    pageIndex = index,
                    titles = bean.getLocalizedMap("title"),
                    isExcludeFromPaging = bean.getBoolean("excludeFromPaging"),
                    customData = bean.getString("customData"),
                )
            }
        return PagesFile(fileName, contents)
    }
}
