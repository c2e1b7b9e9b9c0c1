/*
 * Describes one GraphQL mutation for Apollo. serializeVariables writes the three constructor
 * values out as variables. The document text or the fixed id identifies the operation. adapter()
 * reads the response back into CheckSubscriptionCodesData, which holds SubscriptionCodes, which
 * holds one SubscriptionCode2 per returned code. rootField gives the same response shape as a
 * compiled selection tree rooted at the mutation type.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.CheckSubscriptionCodesMutation_ResponseAdapter as CheckSubscriptionCodesDataAdapter
import com.raltalor.purple.android.catalog.adapter.CheckSubscriptionCodesMutation_VariablesAdapter as CheckSubscriptionCodesVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.selections.SubscriptionCodesSelections
import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.MutationType

/**
 * subscriptionCodes is sent as the codes argument of the subscriptionCodes field. The document
 * types it [String!]!, so neither the list nor any item may be null, but an empty list is still a
 * valid value.
 */
class CheckSubscriptionCodesMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val subscriptionCodes: List<String>,
) : Mutation<CheckSubscriptionCodesMutation.CheckSubscriptionCodesData> {
    override fun adapter(): Adapter<CheckSubscriptionCodesData> {
        // Wraps the response adapter as an object adapter. The false argument means fields are
        // read straight from the stream rather than buffered first.
        return CheckSubscriptionCodesDataAdapter.obj(false)
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Passes this whole instance so the variables adapter can read its three properties.
        CheckSubscriptionCodesVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun rootField(): CompiledField {
        // The root is named data and typed as the schema's mutation type. The selections below it
        // describe the same response shape as the document text.
        return CompiledField.Builder(
            "data",
            MutationType.type
        )
            .selections(SubscriptionCodesSelections.subscriptionCodesSelections)
            .build()
    }

    override fun id(): String {
        // A fixed operation identifier, which Apollo can send in place of document() when
        // persisted queries are used.
        return "5a54bc7e32828aa2ed942bd7ca85286499867b32c751bdc2adee1321d4396ad3"
    }

    override fun document(): String {
        return CheckSubscriptionCodesDocument.documentText()
    }

    // Holds the GraphQL document sent for this operation.
    companion object CheckSubscriptionCodesDocument {
        fun documentText(): String {
            // Only code and valid are requested for each entry, exactly the two values
            // SubscriptionCode2 stores. Adding a field here needs a matching property there.
            return "mutation CheckSubscriptionCodes(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$subscriptionCodes: [String!]!) { subscriptionCodes(appInfo: \$appInfo, deviceInfo: \$deviceInfo, codes: \$subscriptionCodes) { codes { code valid } } }"
        }
    }

    class SubscriptionCode2(
        val code: String,
        val valid: Boolean,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionCode2) return false

            if (code != other.code) return false
            if (valid != other.valid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            // The boolean adds 1 or 0, so for the same code, valid=true hashes one higher than
            // valid=false.
            result = 31 * result + if (valid) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Code(code=$code, valid=$valid)"
        }
    }

    class SubscriptionCodes(
        val codes: List<SubscriptionCode2>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionCodes) return false

            // List equality depends on order, so the same codes returned in a different order do
            // not compare equal.
            if (codes != other.codes) return false

            return true
        }

        override fun hashCode(): Int {
            return codes.hashCode()
        }

        override fun toString(): String {
            return "SubscriptionCodes(codes=$codes)"
        }
    }

    class CheckSubscriptionCodesData(
        val subscriptionCodes: SubscriptionCodes,
    ) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CheckSubscriptionCodesData) return false

            if (subscriptionCodes != other.subscriptionCodes) return false

            return true
        }

        override fun hashCode(): Int {
            return subscriptionCodes.hashCode()
        }

        override fun toString(): String {
            return "Data(subscriptionCodes=$subscriptionCodes)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckSubscriptionCodesMutation) return false

        if (appInfo != other.appInfo) return false
        if (deviceInfo != other.deviceInfo) return false
        if (subscriptionCodes != other.subscriptionCodes) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each input in declaration order with the 31 multiplier. equals compares the same
        // three fields, so equal instances always get equal hashes.
        var result = appInfo.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + subscriptionCodes.hashCode()
        return result
    }

    override fun name(): String {
        // Matches the operation name declared in the document text.
        return "CheckSubscriptionCodes"
    }

    override fun toString(): String {
        return "CheckSubscriptionCodesMutation(appInfo=$appInfo, deviceInfo=$deviceInfo, subscriptionCodes=$subscriptionCodes)"
    }
}
