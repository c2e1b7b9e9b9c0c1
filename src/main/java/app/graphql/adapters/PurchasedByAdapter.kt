/*
 * Converts LocalIssueDetailsConnectionFields.PurchaseInfo, a purchased flag plus a list of
 * PurchaseOption values, to and from JSON. The flag goes through BooleanAdapter. The list goes
 * through PurchaseOptionAdapter wrapped by list(), which reads or writes a JSON array one element
 * at a time.
 */
package app.graphql.adapters

import com.raltalor.purple.android.catalog.type.PurchaseOption
import app.catalog.adapter.PurchaseOptionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

object PurchasedByAdapter : Adapter<LocalIssueDetailsConnectionFields.PurchaseInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.PurchaseInfo {
    var purchased: Boolean? = null
    var purchasedBy: List<PurchaseOption>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // An empty array gives an empty list, which passes the non-null check below; only an
        // absent or unread key fails it.
        1 -> purchasedBy = PurchaseOptionAdapter.list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return LocalIssueDetailsConnectionFields.PurchaseInfo(
        purchased = purchased!!,
        purchasedBy = purchasedBy!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.PurchaseInfo) {
    writer.name("purchased")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
    writer.name("purchasedBy")
    PurchaseOptionAdapter.list().toJson(writer, customScalarAdapters, value.purchasedBy)
  }

  /**
   * Positions here match the when branches: 0 is purchased and 1 is purchasedBy.
   */
  private val RESPONSE_NAMES = listOf("purchased", "purchasedBy")
}
