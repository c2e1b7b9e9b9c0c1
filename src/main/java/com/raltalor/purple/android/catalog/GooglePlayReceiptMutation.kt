/*
 * Sends Google Play purchase receipts to the server as an Apollo Kotlin mutation and reads back a
 * result for each receipt. The constructor holds the variables, serializeVariables passes them to
 * the generated variables adapter, and adapter() parses the reply into Data, GooglePlayReceipts
 * and Receipt. rootField() supplies the selection tree from GooglePlayReceiptsSelections under the
 * mutation root.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.GooglePlayReceiptMutation_ResponseAdapter as GooglePlayReceiptMutationDataAdapter
import com.raltalor.purple.android.catalog.adapter.GooglePlayReceiptMutation_VariablesAdapter as GooglePlayReceiptMutationVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.catalog.selections.GooglePlayReceiptsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ConsumeOptions
import app.catalog.query.DeviceInfo
import app.catalog.query.GooglePlayReceipt
import app.catalog.query.MutationType

/**
 * receipts is required, matching [GooglePlayReceipt!]! in the document. Only consumeOptions may be
 * omitted, in which case it stays Absent.
 */
data class GooglePlayReceiptMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val receipts: List<GooglePlayReceipt>,
    val consumeOptions: Optional<ConsumeOptions> = Optional.Absent,
) : Mutation<GooglePlayReceiptMutation.Data> {
    override fun id(): String = "37ce51e17c29d3c575347fdcc7c62c6baf1ca747229ac673cbb9924077030680"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "GooglePlayReceipt"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GooglePlayReceiptMutationVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = GooglePlayReceiptMutationDataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = MutationType.type,
    )
        .selections(
            GooglePlayReceiptsSelections.googlePlayReceiptsSelections,
        )
        .build()

    data class Data(val googlePlayReceipts: GooglePlayReceipts) : Mutation.Data

    /**
     * hasErrors is a flag for the whole batch. Each Receipt pairs a purchaseTokenHash with its own
     * success value, so a caller can check receipts one by one instead of relying on hasErrors
     * alone.
     */
    data class GooglePlayReceipts(
        val hasErrors: Boolean,
        val receipts: List<Receipt>,
    )

    data class Receipt(val purchaseTokenHash: String, val success: Boolean)

    companion object {
        /**
         * Getter returning the mutation text. The fields it selects, hasErrors and receipts with
         * purchaseTokenHash and success, must stay in step with the Data classes and the response
         * adapter.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation GooglePlayReceipt(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$receipts: [GooglePlayReceipt!]!, \$consumeOptions: ConsumeOptions) { googlePlayReceipts(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization, receipts: \$receipts, consumeOptions: \$consumeOptions) { hasErrors receipts { purchaseTokenHash success } } }"
    }
}
