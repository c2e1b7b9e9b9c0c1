/*
 * Maps a subscription info object of a response to AppSubscriptionMetadataFields.SubscriptionInfo
 * and back. The three flags use the built-in BooleanAdapter. The two dates go through the adapter
 * that CustomScalarAdapters holds for DateScalars.type and stay String values. Only autoResumeDate
 * may be null; the other four fields must be present.
 */
package app.graphql.adapters

import app.graphql.adapters.AppSubscriptionMetadataFields
import app.catalog.query.DateScalars
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonWriter

object SubscriptionInfoAdapter : Adapter<AppSubscriptionMetadataFields.SubscriptionInfo> {
    /**
     * selectName returns indices 0 to 4 in this order, and each index picks a branch of the when
     * in fromJson.
     */
    private val RESPONSE_NAMES = listOf("isTrialPeriod", "isIntroOfferPeriod", "expirationDate", "autoResumeDate", "autoRenewing")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields.SubscriptionInfo {
        var isTrialPeriod: Boolean? = null
        var isIntroOfferPeriod: Boolean? = null
        var expirationDate: String? = null
        var autoResumeDate: String? = null
        var autoRenewing: Boolean? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> isTrialPeriod = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> isIntroOfferPeriod = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // The date adapter is looked up on each read rather than kept, so it comes from
                // the CustomScalarAdapters passed in.
                2 -> expirationDate = customScalarAdapters.responseAdapterFor<String>(DateScalars.type).fromJson(reader, customScalarAdapters)
                // nullable() lets a JSON null here yield null instead of reaching the date
                // adapter.
                3 -> autoResumeDate = customScalarAdapters.responseAdapterFor<String>(DateScalars.type).nullable().fromJson(reader, customScalarAdapters)
                4 -> autoRenewing = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // autoResumeDate is passed without !!, so a missing key and an explicit null both give
        // null, while any other missing field throws.
        return AppSubscriptionMetadataFields.SubscriptionInfo(isTrialPeriod = isTrialPeriod!!, isIntroOfferPeriod = isIntroOfferPeriod!!, expirationDate = expirationDate!!, autoResumeDate = autoResumeDate, autoRenewing = autoRenewing!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.SubscriptionInfo) {
        writer.name("isTrialPeriod")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isTrialPeriod)
        writer.name("isIntroOfferPeriod")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isIntroOfferPeriod)
        writer.name("expirationDate")
        customScalarAdapters.responseAdapterFor<String>(DateScalars.type).toJson(writer, customScalarAdapters, value.expirationDate)
        writer.name("autoResumeDate")
        // Wrapped in nullable() to match the read side, so a null autoResumeDate is written as
        // JSON null.
        customScalarAdapters.responseAdapterFor<String>(DateScalars.type).nullable().toJson(writer, customScalarAdapters, value.autoResumeDate)
        writer.name("autoRenewing")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.autoRenewing)
    }
}
