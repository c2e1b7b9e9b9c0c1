/*
 * Turns the contents completion object of a product query into
 * ProductQuery.ContentsCompletionProduct by reading the object twice. The first pass reads
 * __typename. After a rewind, ContentsCompletionProductFieldsAdapter sees every field, including
 * the ones the first pass skipped. Writing runs the same way in reverse, with both parts emitted
 * flat into one JSON object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the contents completion part of a product: __typename, then ContentsCompletionProductFields
 * from the same object.
 */
object ContentsCompletionProductAdapter : Adapter<ProductQuery.ContentsCompletionProduct> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.ContentsCompletionProduct {
    var __typename: String? = null
    // selectName skips names not in RESPONSE_NAMES and returns -1 once the object has no more
    // fields, which ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val contentsCompletionProductFields = ContentsCompletionProductFieldsAdapter.fromJson(reader, customScalarAdapters)
    return ProductQuery.ContentsCompletionProduct(
      __typename = __typename!!,
      contentsCompletionProductFields = contentsCompletionProductFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductQuery.ContentsCompletionProduct) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ContentsCompletionProductFieldsAdapter.toJson(writer, customScalarAdapters, value.contentsCompletionProductFields)
  }
}
