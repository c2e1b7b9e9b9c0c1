/*
 * Opens the named file through ContentFileSystem and parses it with BeansXmlParser, re-reading and
 * re-parsing on every call since no result is kept.
 */
package com.raltalor.purple.android.commons.bundle.bean

import app.content.ContentFileSystem
import java.io.FileNotFoundException

/**
 * Makes the beans of the legacy XML files of one content.
 */
class PKBeanFactory(
    private val contentProvider: ContentFileSystem,
    private val parser: BeansXmlParser,
) {

    /**
     * @return the root element of the content's file [fileName]
     * @throws FileNotFoundException if the content has no such file
     */
    fun getBean(fileName: String): PKBean {
        val inputStream = contentProvider.openStream(fileName) ?: throw FileNotFoundException(fileName)
        // use closes the stream whether parsing returns or throws.
        return inputStream.use { parser.parse(it) }
    }
}
