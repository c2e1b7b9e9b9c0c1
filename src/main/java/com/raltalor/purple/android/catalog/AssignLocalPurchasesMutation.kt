/*
 * Apollo GraphQL mutation that assigns this device's purchases to an account. The data class is
 * the request, and its properties are the variables that the variables adapter serializes.
 * DOCUMENT, name and id identify the operation, and the response adapter parses the reply into
 * Data. rootField gives Apollo the same selection in compiled form.
 */
package com.raltalor.purple.android.catalog

import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.MutationType
import app.catalog.selections.AssignLocalPurchasesSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.adapter.AssignLocalPurchasesMutation_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.AssignLocalPurchasesMutation_VariablesAdapter
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError
import com.raltalor.purple.android.catalog.type.AssignmentMode

/**
 * Assigns the purchases made on this device to the account of the given account access token.
 * An Absent assignment mode is left out of the variables, so the server default applies.
 */
data class AssignLocalPurchasesMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val accountAccessToken: String,
    val assignmentMode: Optional<AssignmentMode?> = Optional.Absent
) : Mutation<AssignLocalPurchasesMutation.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "AssignLocalPurchases"

    /**
     * The operation id is a hash of DOCUMENT and must change whenever the mutation text changes.
     */
    override fun id(): String = "c238686f1ce9159f6dd28a2135f3e8f109bc5653130bc90135d82fe89f16105d"

    /**
     * obj wraps the response adapter so that Data is read and written as a JSON object.
     */
    override fun adapter(): Adapter<Data> = AssignLocalPurchasesMutation_ResponseAdapter.obj()

    /**
     * assignLocalPurchasesSelections must describe the same fields as DOCUMENT, so that the
     * compiled form agrees with the text that is sent.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = MutationType.type)
                .selections(AssignLocalPurchasesSelections.assignLocalPurchasesSelections)
                .build()
    }

    /**
     * Always writes appInfo, deviceInfo and accountAccessToken; assignmentMode is written only
     * when Present, so Present(null) sends an explicit null.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      AssignLocalPurchasesMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * When success is false, errorCode and errorMessage say why.
     */
    data class AssignLocalPurchases(
        val success: Boolean,
        val errorCode: AssignLocalPurchasesError?,
        val errorMessage: String?
    )

    /**
     * The top-level response; assignLocalPurchases is non-null, so a parsed reply always carries
     * the result.
     */
    data class Data(
        val assignLocalPurchases: AssignLocalPurchases
    ) : Mutation.Data

    companion object {
        /**
         * The response adapter reads success, errorCode and errorMessage as selected here, so a
         * field added here needs AssignLocalPurchases and both adapters to follow.
         */
        const val DOCUMENT = "mutation AssignLocalPurchases(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$accountAccessToken: String!, \$assignmentMode: AssignmentMode) { assignLocalPurchases(appInfo: \$appInfo, deviceInfo: \$deviceInfo, accountAccessToken: \$accountAccessToken, assignmentMode: \$assignmentMode) { success errorCode errorMessage } }"
    }
}
