/*
 * Converts the purchaseData JSON object to and from ContentPurchaseDataFields.PurchaseData.
 * fromJson collects the fields by name and toJson writes them back in a fixed order. Both fields
 * are required, so a response missing either one fails when the object is built.
 */
package app.graphql.adapters

import app.catalog.adapter.PurchaseOptionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.raltalor.purple.android.catalog.type.PurchaseOption

/**
 * Reads and writes the purchaseData object of fragment ContentPurchaseDataFields.
 */
object PurchaseDataFieldsAdapter : Adapter<ContentPurchaseDataFields.PurchaseData> {
  /**
   * Order matters: selectName returns the position of a name in this list, and the when branches
   * below match on those positions as 0 and 1.
   */
  private val RESPONSE_NAMES = listOf("purchased", "purchasedBy")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentPurchaseDataFields.PurchaseData {
    var purchased: Boolean? = null
    var purchasedBy: List<PurchaseOption>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> purchasedBy = PurchaseOptionAdapter.list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing field leaves its local null, so !! throws NullPointerException here. A field that
    // appears twice keeps its last value.
    return ContentPurchaseDataFields.PurchaseData(
      purchased = purchased!!,
      purchasedBy = purchasedBy!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentPurchaseDataFields.PurchaseData) {
    writer.name("purchased")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
    writer.name("purchasedBy")
    PurchaseOptionAdapter.list().toJson(writer, customScalarAdapters, value.purchasedBy)
  }
}
