/*
 * Helpers for walking XML with an XmlPullParser: parseDocument sets up input without namespace
 * processing, readTags visits each child element, and readElement asserts the parser is on the
 * named start tag before its block and on the end tag after it.
 */
package com.raltalor.purple.android.content

import java.io.InputStream
import org.xmlpull.v1.XmlPullParser

internal fun XmlPullParser.getAttribute(attribute: String) =
    getAttributeValue(null, attribute)

internal fun XmlPullParser.readTags(handler: (tagName: String) -> Unit) {
    while (next() != XmlPullParser.END_TAG) {
        if (eventType != XmlPullParser.START_TAG) continue
        val name = name
        readElement(name) {
            handler(it)
            // Skip any nested elements the handler did not consume
            if (eventType == XmlPullParser.START_TAG) {
                // Depth counting, e.g. for element a holding an empty element b: b's start makes
                // 2, b's end makes 1, and a's end makes 0, leaving the parser on a's end tag for
                // readElement's check.
                var depth = 1
                while (depth != 0) {
                    when (next()) {
                        XmlPullParser.START_TAG -> depth++
                        XmlPullParser.END_TAG -> depth--
                    }
                }
            }
        }
    }
}

internal inline fun <T> XmlPullParser.parseDocument(
    inputStream: InputStream,
    block: (parser: XmlPullParser) -> T
): T {
    setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    setInput(inputStream, null)
    return block(this)
}

internal fun <T> XmlPullParser.readElement(tagName: String, block: (tagName: String) -> T): T {
    require(XmlPullParser.START_TAG, null, tagName)
    val result = block(tagName)
    require(XmlPullParser.END_TAG, null, tagName)
    return result
}
