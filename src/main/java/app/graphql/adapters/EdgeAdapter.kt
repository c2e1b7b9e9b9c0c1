/*
 * Converts IssueSearchResultFields.Edge to and from JSON. The edge has one required field,
 * pageHit. PageAdapter, wrapped with obj() so that it handles the nested object's braces, reads
 * and writes that field.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object EdgeAdapter : Adapter<IssueSearchResultFields.Edge> {

    private val RESPONSE_NAMES = listOf("pageHit")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): IssueSearchResultFields.Edge {
        var pageHit: IssueSearchResultFields.PageHit? = null
        while (true) {
            // Index 0 is pageHit, and any other result ends the loop. A repeated pageHit keeps the
            // last value read.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageHit = PageAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws a NullPointerException when no pageHit was read.
        return IssueSearchResultFields.Edge(
            pageHit!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: IssueSearchResultFields.Edge
    ) {
        writer.name("pageHit")
        // Only the field name and its nested object are written here, so the caller must already
        // have opened the edge's object.
        PageAdapter.obj().toJson(writer, customScalarAdapters, value.pageHit)
    }
}
