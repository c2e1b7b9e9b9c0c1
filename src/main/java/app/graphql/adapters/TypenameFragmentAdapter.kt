/*
 * Reads and writes PageConnection.PageInfo, which pairs a __typename with a PageInfoFields
 * fragment taken from the same JSON object. Reading happens in two passes separated by a rewind,
 * and writing puts both parts into one object. Because of the rewind, the caller's reader must be
 * able to rewind.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads "__typename" then hands the whole object to PageInfoFieldsAdapter.
 */
object TypenameFragmentAdapter :
  Adapter<PageConnection.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): PageConnection.PageInfo {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the same object
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)

    // The typename is required, so an object without "__typename" throws at the !! even when the
    // fragment parse succeeded.
    return PageConnection.PageInfo(
      typename = typename!!,
      pageInfoFields,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageConnection.PageInfo,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}
