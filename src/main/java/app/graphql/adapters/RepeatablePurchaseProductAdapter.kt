/*
 * Converts the repeatable purchase part of a product to and from
 * ProductQuery.RepeatablePurchaseProduct. It pairs __typename with the fields IdFieldAdapter reads
 * from the same JSON object. fromJson rewinds between the two reads, so the reader it receives
 * must support rewind, as a buffered obj(true) reader does.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the repeatable purchase part of a product: __typename, then RepeatablePurchaseProductFields
 * from the same object.
 */
object RepeatablePurchaseProductAdapter : Adapter<ProductQuery.RepeatablePurchaseProduct> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.RepeatablePurchaseProduct {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // IdFieldAdapter starts again at the object's first field; a missing __typename still throws
    // at the !! below.
    reader.rewind()
    val repeatablePurchaseProductFields = IdFieldAdapter.fromJson(reader, customScalarAdapters)
    return ProductQuery.RepeatablePurchaseProduct(
      __typename = __typename!!,
      repeatablePurchaseProductFields = repeatablePurchaseProductFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductQuery.RepeatablePurchaseProduct) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Writes straight into the current object, with no field name of its own.
    IdFieldAdapter.toJson(writer, customScalarAdapters, value.repeatablePurchaseProductFields)
  }
}
