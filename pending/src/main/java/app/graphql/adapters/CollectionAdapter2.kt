/*
 * Reads and writes a CollectionQuery.Collection in two passes over one JSON object. The loop reads
 * only __typename, then the reader is rewound so CollectionFieldsAdapter can parse the same object
 * for the fragment's fields. toJson writes __typename and then lets the fragment adapter add its
 * fields to that same object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CollectionAdapter2 : Adapter<CollectionQuery.Collection> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionQuery.Collection {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without the rewind, the fragment adapter would start where the loop stopped and would miss
    // any keys that come before that point.
    reader.rewind()

    val collectionFields = CollectionFieldsAdapter.fromJson(reader, customScalarAdapters)

    // The loop stops at the first key not in RESPONSE_NAMES, so typename!! throws if __typename
    // was not read before that key.
    return CollectionQuery.Collection(__typename = typename!!, collectionFields = collectionFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CollectionQuery.Collection) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    CollectionFieldsAdapter.toJson(writer, customScalarAdapters, value.collectionFields)
  }

  private val RESPONSE_NAMES = listOf("__typename")
}
