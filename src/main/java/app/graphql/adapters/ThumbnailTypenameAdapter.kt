/*
 * Builds ContentSearchResponse.Data from an object whose only direct field is "__typename". It
 * then rewinds and lets IssueSearchResultFieldsAdapter parse the whole object again for its
 * fragment fields. Writing emits __typename and then calls the same fragment adapter without a
 * field name, so the output is one flat object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ThumbnailTypenameAdapter :
  Adapter<ContentSearchResponse.Data> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): ContentSearchResponse.Data {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the same object
    reader.rewind()
    val issueSearchResultFields = IssueSearchResultFieldsAdapter.fromJson(reader, customScalarAdapters)

    // A missing __typename makes the !! throw NullPointerException, after the fragment fields have
    // already been parsed.
    return ContentSearchResponse.Data(
      typename = typename!!,
      issueSearchResultFields,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentSearchResponse.Data,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    IssueSearchResultFieldsAdapter.toJson(writer, customScalarAdapters, value.issueSearchResultFields)
  }
}
