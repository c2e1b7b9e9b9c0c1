/*
 * Reads ElementsConnectionFields.PageInfo for ElementsConnectionFieldsAdapter, which calls it
 * through obj(true) so the buffered pageInfo object can be read twice. The __typename pass and the
 * PageInfoFieldsAdapter pass share one reader, so the rewind between them lets the second pass see
 * fields the first skipped. A missing __typename throws at the !! assertion after both passes.
 */
package app.graphql.adapters

import app.graphql.adapters.ElementsConnectionFields.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ElementsPageInfoAdapter : Adapter<PageInfo> {
  /**
   * Only __typename is matched here; every other field is skipped and read later by
   * PageInfoFieldsAdapter.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  /**
   * The object is read twice: one pass for "__typename", then a rewind and a second pass for the
   * fragment fields.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    var __typename: String? = null
    // Reads names until one is not "__typename"; unknown names end this first pass.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Read the same object again for the fragment fields
    reader.rewind()
    // Requires the rewind above so this adapter starts again at the first field of the object.
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields
    )
  }

  /**
   * The fragment's fields go after "__typename" into the same object, so nothing nests them.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}
