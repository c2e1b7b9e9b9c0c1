/*
 * Turns one JSON object into a SearchItem.Issue and back. fromJson reads __typename in a first
 * pass, rewinds to the start of the same object, and lets ContentSizeFieldsAdapter read its own
 * fields from it. toJson writes both parts into one object in that same order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the issue part of ContentFields: __typename, then IssueMetadataFields from the same object.
 */
object IssueAdapter : Adapter<SearchItem.Issue> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchItem.Issue {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The first pass left the cursor at the end of the object, so it must go back before the
    // fragment can read. The reader must support rewinding, as a buffered obj(true) reader does.
    reader.rewind()
    val issueMetadataFields = ContentSizeFieldsAdapter.fromJson(reader, customScalarAdapters)
    return SearchItem.Issue(
      __typename = __typename!!,
      issueMetadataFields = issueMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchItem.Issue) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ContentSizeFieldsAdapter.toJson(writer, customScalarAdapters, value.issueMetadataFields)
  }
}
