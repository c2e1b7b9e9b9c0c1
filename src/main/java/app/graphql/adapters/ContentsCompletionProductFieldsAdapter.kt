/*
 * Maps the fragment's two required booleans between JSON and ContentsCompletionProductFields in
 * one pass, matching by name rather than position. For example, {"purchased": false,
 * "includesLatestContent": true} yields includesLatestContent=true and purchased=false.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the fields of fragment ContentsCompletionProductFields.
 */
object ContentsCompletionProductFieldsAdapter : Adapter<ContentsCompletionProductFields> {
  /**
   * Indices 0 and 1 here must match the when branches in fromJson; reordering the list without
   * them swaps the two flags.
   */
  private val RESPONSE_NAMES = listOf("includesLatestContent", "purchased")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsCompletionProductFields {
    var includesLatestContent: Boolean? = null
    var purchased: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> includesLatestContent = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Either flag missing from the object throws at its !! assertion; no default is assumed.
    return ContentsCompletionProductFields(
      includesLatestContent = includesLatestContent!!,
      purchased = purchased!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentsCompletionProductFields) {
    writer.name("includesLatestContent")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesLatestContent)
    writer.name("purchased")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
  }
}
