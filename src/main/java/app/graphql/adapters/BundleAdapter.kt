/*
 * Converts the bundle part of a content object to SearchItem.Bundle and back. fromJson records
 * __typename, rewinds, and has BundleMetadataFieldsAdapter read the same object again, so it needs
 * a reader that can return to the object's start. toJson writes __typename and the fragment's
 * fields flat into one object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the bundle part of ContentFields: __typename, then BundleMetadataFields from the same
 * object.
 */
object BundleAdapter : Adapter<SearchItem.Bundle> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchItem.Bundle {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without the rewind, the fragment adapter would begin after the keys the loop has already
    // consumed.
    reader.rewind()
    val bundleMetadataFields = BundleMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename throws a NullPointerException here, after the fragment has already been
    // read.
    return SearchItem.Bundle(
      __typename = __typename!!,
      bundleMetadataFields = bundleMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchItem.Bundle) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    BundleMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.bundleMetadataFields)
  }
}
