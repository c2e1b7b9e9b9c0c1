/*
 * Builds the bean tree recursively: parse places the pull parser on the root element, and readBean
 * turns the element under the parser into a PKBean, calling itself inside readTags' block for each
 * child.
 */
package com.raltalor.purple.android.commons.bundle.bean

import com.raltalor.purple.android.content.parseDocument
import com.raltalor.purple.android.content.readElement
import com.raltalor.purple.android.content.readTags
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Reads a legacy content XML file (such as `<pages><page index="0" alias="cover" title="Cover"/></pages>`)
 * into [PKBean]s: every element becomes a bean holding its attributes and its child elements.
 * Text between elements is not kept.
 */
class BeansXmlParser {

    /**
     * @return the document's root element
     */
    fun parse(inputStream: InputStream): PKBean =
        XmlPullParserFactory.newInstance().newPullParser().parseDocument(inputStream) { parser ->
            parser.nextTag()
            // nextTag has just moved past leading whitespace onto the root's start tag, where
            // readBean must begin.
            readBean(parser)
        }

    private fun readBean(parser: XmlPullParser): PKBean {
        val attributes = linkedMapOf<String, String>()
        // Attributes are copied first, while the parser is still on the start tag, the only event
        // at which XmlPullParser exposes them; the linked map keeps their file order.
        for (i in 0 until parser.attributeCount) {
            attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
        }
        val children = mutableListOf<PKBean>()
        val name = parser.name
        parser.readElement(name) {
            parser.readTags {
                children += readBean(parser)
            }
        }
        return PKBean(name, attributes, children)
    }
}
