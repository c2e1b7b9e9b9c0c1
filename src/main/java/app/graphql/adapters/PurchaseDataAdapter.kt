/*
 * Converts the purchaseData field to and from ContentPurchaseDataFields. The nested object is
 * handled by PurchaseDataFieldsAdapter, and this adapter writes only the key around it.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PurchaseDataAdapter : Adapter<ContentPurchaseDataFields> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentPurchaseDataFields {
    var purchaseData: ContentPurchaseDataFields.PurchaseData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() wraps the adapter so that it opens and closes the nested JSON object itself around
        // PurchaseDataFieldsAdapter's field reads and writes.
        0 -> purchaseData = PurchaseDataFieldsAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without purchaseData, or with that key after an unknown one, throws here.
    return ContentPurchaseDataFields(purchaseData = purchaseData!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentPurchaseDataFields
  ) {
    writer.name("purchaseData")
    PurchaseDataFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)
  }

  private val RESPONSE_NAMES = listOf("purchaseData")
}
