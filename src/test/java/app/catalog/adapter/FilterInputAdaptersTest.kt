/*
 * Checks the exact JSON that the catalog filter and sort input adapters write, by serialising
 * hand-built inputs and comparing the output as strings. The comparison is order-sensitive, so the
 * expected strings also fix the order in which each adapter writes its fields.
 */
package app.catalog.adapter

import app.catalog.query.BooleanFilter
import app.catalog.query.ContentFilter
import app.catalog.query.ContentSortOrder
import app.catalog.query.ContentTypeFilter
import app.catalog.query.DirectionComparator
import app.catalog.query.ListFilterInput
import app.catalog.query.MapFilter
import app.catalog.query.NegatableValueInput
import app.catalog.query.PropertyComparator
import app.catalog.query.PropertyFilter
import app.catalog.query.PublicationFilter
import app.catalog.query.PublicationTypeFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ContentType
import com.raltalor.purple.android.catalog.type.Direction
import com.raltalor.purple.android.catalog.type.PropertyValueType
import com.raltalor.purple.android.catalog.type.PublicationType
import com.raltalor.purple.android.catalog.type.StringOperation
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterInputAdaptersTest {

    /**
     * Writes the value with this adapter into an okio Buffer and returns the text. The use block
     * closes the writer, which flushes it into the buffer before readUtf8. None of these inputs
     * has a custom scalar, so CustomScalarAdapters.Empty is enough.
     */
    private fun <T> Adapter<T>.json(value: T): String {
        val buffer = Buffer()
        BufferedSinkJsonWriter(buffer).use { toJson(it, CustomScalarAdapters.Empty, value) }
        return buffer.readUtf8()
    }

    @Test
    fun nestedContentFilterWritesSchemaKeys() {
        // The Kotlin fields and and or are written as "AND" and "OR", and BooleanFilter(true)
        // becomes {"value":true}. MapFilter's key is not Optional, so it is always written.
        val filter = ContentFilter(
            and = Optional.Present(listOf(
                ContentFilter(contentType = Optional.Present(ContentTypeFilter(value = Optional.Present(ContentType.ISSUE)))),
                ContentFilter(or = Optional.Present(listOf(
                    ContentFilter(id = Optional.Present(ListFilterInput(
                        operation = Optional.Present(StringOperation.IN),
                        values = Optional.Present(listOf("a", "b"))))),
                    ContentFilter(access = Optional.Present(NegatableValueInput(
                        negated = Optional.Present(true), value = Optional.Present(Access.FREE)))),
                ))),
            )),
            properties = Optional.Present(MapFilter(key = "color", value = Optional.Present("red"))),
            publication = Optional.Present(PublicationFilter(type = Optional.Present(
                PublicationTypeFilter(value = Optional.Present(PublicationType.KIOSK))))),
            purchased = Optional.Present(BooleanFilter(true)),
            // an explicit null is sent, an Absent field is left out
            tags = Optional.Present(null),
        )
        // Every field left Absent is missing from the output, and only Present values appear; for
        // example, the first AND entry carries nothing but contentType.
        assertEquals(
            """{"AND":[{"contentType":{"value":"ISSUE"}},{"OR":[{"id":{"operation":"IN","values":["a","b"]}},""" +
                """{"access":{"negated":true,"value":"FREE"}}]}],"properties":{"key":"color","value":"red"},""" +
                """"publication":{"type":{"value":"KIOSK"}},"purchased":{"value":true},"tags":null}""",
            ContentFilterInputAdapter.obj().json(filter)
        )
    }

    @Test
    fun propertyFilterKeyIsAStringFilter() {
        // PropertyFilter's key takes a ListFilterInput, which is written as a nested object
        // holding only the fields that are Present.
        val filter = PropertyFilter(or = Optional.Present(listOf(
            PropertyFilter(key = Optional.Present(ListFilterInput(value = Optional.Present("seo")))),
            PropertyFilter(key = Optional.Present(ListFilterInput(
                negated = Optional.Present(true), operation = Optional.Present(StringOperation.STARTS_WITH),
                value = Optional.Present("internal_")))),
        )))
        // The second entry writes negated, operation and value in that order. The first entry
        // writes only value, because the other two fields are Absent.
        assertEquals(
            """{"OR":[{"key":{"value":"seo"}},{"key":{"negated":true,"operation":"STARTS_WITH","value":"internal_"}}]}""",
            PropertyFilterInputAdapter.obj().json(filter)
        )
    }

    /**
     * Sort orders are written through list(), which gives a JSON array with one object per
     * ContentSortOrder.
     */
    @Test
    fun contentSortListWritesComparators() {
        // DirectionComparator carries only a direction. PropertyComparator adds key and valueType,
        // which appear after direction in the output.
        val sort = listOf(
            ContentSortOrder(index = Optional.Present(DirectionComparator(Direction.ASC))),
            ContentSortOrder(property = Optional.Present(PropertyComparator(Direction.DESC, "rank", PropertyValueType.INT))),
        )
        // the LocalIssueDetails document sorts with [{ index: { direction: ASC } }]
        assertEquals(
            """[{"index":{"direction":"ASC"}},{"property":{"direction":"DESC","key":"rank","valueType":"INT"}}]""",
            ContentSortOrderInputAdapter.obj().list().json(sort)
        )
    }
}
