package com.raltalor.purple.android.commons.bundle.bean

import com.raltalor.purple.android.content.getAttribute
import com.raltalor.purple.android.content.parseDocument
import com.raltalor.purple.android.content.readElement
import com.raltalor.purple.android.content.readTags
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Parses the legacy content XML files, written as beans:
 *
 * ```
 * <beans>
 *   <bean id="p1" class="Page">
 *     <property name="alias" value="cover"/>
 *     <property name="title"><map><entry key="de" value="Titel"/><entry value="Title"/></map></property>
 *     <property name="items"><list><value>a</value><bean class="Item"/></list></property>
 *   </bean>
 * </beans>
 * ```
 */
class BeansXmlParser {

    /**
     * @return the top-level beans in document order
     */
    fun parse(inputStream: InputStream): List<PKBean> =
        XmlPullParserFactory.newInstance().newPullParser().parseDocument(inputStream) { parser ->
            parser.nextTag()
            val beans = mutableListOf<PKBean>()
            parser.readElement("beans") {
                parser.readTags { tagName ->
                    if (tagName == "bean") {
                        beans += readBean(parser)
                    }
                }
            }
            beans
        }

    private fun readBean(parser: XmlPullParser): PKBean {
        val id = parser.getAttribute("id")
        val className = parser.getAttribute("class").orEmpty()
        val properties = linkedMapOf<String, Any?>()
        parser.readTags { tagName ->
            if (tagName == "property") {
                val name = parser.getAttribute("name")
                val value = readPropertyValue(parser)
                if (name != null) {
                    properties[name] = value
                }
            }
        }
        return PKBean(id, className, properties)
    }

    private fun readPropertyValue(parser: XmlPullParser): Any? {
        parser.getAttribute("value")?.let { return it }
        var value: Any? = null
        parser.readTags { tagName ->
            value = readValue(parser, tagName) ?: value
        }
        return value
    }

    private fun readValue(parser: XmlPullParser, tagName: String): Any? = when (tagName) {
        "value" -> parser.nextText()
        "bean" -> readBean(parser)
        "map" -> readMap(parser)
        "list" -> readList(parser)
        else -> null
    }

    private fun readMap(parser: XmlPullParser): Map<String?, String?> {
        val map = linkedMapOf<String?, String?>()
        parser.readTags { tagName ->
            if (tagName == "entry") {
                val key = parser.getAttribute("key")
                map[key] = parser.getAttribute("value") ?: parser.nextText()
            }
        }
        return map
    }

    private fun readList(parser: XmlPullParser): List<Any?> {
        val list = mutableListOf<Any?>()
        parser.readTags { tagName ->
            readValue(parser, tagName)?.let { list += it }
        }
        return list
    }
}
