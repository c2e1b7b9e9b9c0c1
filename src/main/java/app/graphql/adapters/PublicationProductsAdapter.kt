/*
 * Reads and writes AppSubscriptionsConnectionFields.Data by making two passes over one JSON
 * object. The first pass picks out "__typename" and the "publications" array of IdFieldAdapter
 * objects. The reader is then rewound so AppSubscriptionMetadataFieldsAdapter can scan the same
 * object for its own fragment fields. Writing mirrors this: it emits both named fields and then
 * lets the fragment adapter add its fields to the same open object.
 */
package app.graphql.adapters

import app.graphql.adapters.AppSubscriptionMetadataFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Maps the object holding "__typename" and "publications", plus fragment fields read by
 * AppSubscriptionMetadataFieldsAdapter from the same object.
 */
object PublicationProductsAdapter :
  Adapter<AppSubscriptionsConnectionFields.Data> {
  private val RESPONSE_NAMES = listOf("__typename", "publications")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): AppSubscriptionsConnectionFields.Data {
    var typename: String? = null
    var publications: List<IdFields>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> publications = IdFieldAdapter.obj().list().fromJson(
          reader,
          customScalarAdapters,
        )
        else -> break
      }
    }

    // The fragment fields are read again from the start of the same object
    reader.rewind()
    // This depends on the reader supporting rewind; the first loop has already moved through the
    // object, and without going back the fragment adapter would start past the fields it needs.
    val searchQuery = AppSubscriptionMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)

    // The fragment result is passed by position as the third constructor argument, after the two
    // named ones.
    return AppSubscriptionsConnectionFields.Data(
      typename = typename!!,
      publications = publications!!,
      searchQuery,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AppSubscriptionsConnectionFields.Data,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    writer.name("publications")
    IdFieldAdapter.obj().list()
      .toJson(writer, customScalarAdapters, value.publications)

    // No name is written before this call, so the fragment's fields land flat in the same object
    // as __typename and publications.
    AppSubscriptionMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.appSubscriptionMetadataFields)
  }
}
