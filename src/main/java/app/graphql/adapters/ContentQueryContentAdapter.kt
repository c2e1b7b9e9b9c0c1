/*
 * Converts one author entry: fromJson records __typename and then lets ContentNodeAdapter read
 * name and email from the same object. The reader must allow rewinding, which
 * BundleMetadataFieldsAdapter provides by wrapping this adapter in obj(true).
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentQueryContentAdapter : Adapter<ContentQuery.Content> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentQuery.Content {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Rewinding lets ContentNodeAdapter parse the whole object again, since the loop above stopped
    // at the first field other than __typename.
    reader.rewind()

    val nameEmail = ContentNodeAdapter.fromJson(reader, customScalarAdapters)

    // typename!! throws a NullPointerException when the object had no __typename, after
    // ContentNodeAdapter has already run.
    return ContentQuery.Content(__typename = typename!!,
        node = nameEmail)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ContentQuery.Content) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // The node's fields are written flat next to __typename, keeping the same shape that fromJson
    // reads.
    ContentNodeAdapter.toJson(writer, customScalarAdapters, value.node)
  }

  /**
   * Although declared last, this list is set before fromJson can run, since the object is fully
   * initialized before first use.
   */
  private val RESPONSE_NAMES = listOf("__typename")
}
