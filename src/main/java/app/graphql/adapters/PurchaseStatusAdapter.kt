/*
 * Reads and writes the three boolean purchase flags of
 * AppSubscriptionMetadataFields.PurchaseStatus. fromJson matches each key against RESPONSE_NAMES
 * by index and stores its value in the matching local. The loop ends when a key outside the list,
 * or the end of the object, is reached. toJson writes the same three keys in list order.
 */
package app.graphql.adapters

import app.graphql.adapters.AppSubscriptionMetadataFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PurchaseStatusAdapter : Adapter<AppSubscriptionMetadataFields.PurchaseStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields.PurchaseStatus {
    var hadPurchased: Boolean? = null
    var hadTrial: Boolean? = null
    var hadIntroductoryPricing: Boolean? = null

    // selectName returns a position in RESPONSE_NAMES; for example "hadTrial" yields 1 and fills
    // hadTrial. The list order and the when branches must therefore change together.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> hadPurchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> hadTrial = BooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> hadIntroductoryPricing = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Any flag left unread before the loop stopped makes its !! throw, so all three keys are
    // required.
    return AppSubscriptionMetadataFields.PurchaseStatus(
        hadPurchased = hadPurchased!!,
        hadTrial = hadTrial!!,
        hadIntroductoryPricing = hadIntroductoryPricing!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.PurchaseStatus) {
    writer.name("hadPurchased")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hadPurchased)
    writer.name("hadTrial")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hadTrial)
    writer.name("hadIntroductoryPricing")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hadIntroductoryPricing)
  }

  private val RESPONSE_NAMES = listOf("hadPurchased", "hadTrial", "hadIntroductoryPricing")
}
