/*
 * Describes the RefreshAccessToken GraphQL mutation. The constructor holds the app, device and
 * refresh-token variables, and serializeVariables writes them through
 * RefreshAccessTokenMutation_VariablesAdapter. adapter() reads the reply into Data. The reply is
 * an EntitlementResult: either an error with a code and message, or user data with new access and
 * refresh tokens and roles.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.RefreshAccessTokenMutation_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.RefreshAccessTokenMutation_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.EntitlementFields
import app.catalog.selections.RefreshAccessTokenSelections
import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.MutationType

/**
 * All three variables are non-null in the document, so none is wrapped in Optional, unlike the
 * paging inputs of RedirectsQuery.
 */
data class RefreshAccessTokenMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val refreshToken: String
) : Mutation<RefreshAccessTokenMutation.Data> {
    companion object {
        /**
         * __typename is selected on the result so the reply shows which inline fragment applied,
         * EntitlementError or EntitlementUserData, and therefore which fields are filled.
         */
        fun document(): String =
            "mutation RefreshAccessToken(" +
                "\$appInfo: AppInfo!" +
                ", \$deviceInfo: DeviceInfo!" +
                ", \$refreshToken: String!" +
                ") { refreshAccessToken(appInfo: \$appInfo, deviceInfo: \$deviceInfo, refreshToken: \$refreshToken) { __typename ...EntitlementFields } }  " +
                "fragment EntitlementFields on EntitlementResult {" +
                " __typename ... on EntitlementError { code message }" +
                " ... on EntitlementUserData { accessToken refreshToken roles } }"
    }

    override fun name(): String = "RefreshAccessToken"
    override fun document(): String = Companion.document()
    override fun adapter(): Adapter<Data> = RefreshAccessTokenMutation_ResponseAdapter.obj()
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RefreshAccessTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * The selections come from RefreshAccessTokenSelections under the mutation root type, not from
     * the document string.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationType.type
        )
            .selections(RefreshAccessTokenSelections.refreshAccessTokenFields)
            .build()

    override fun id(): String = "496a5811261ee4f483aaaa377580e5bd224f6639fe02b7d7b598c17ee26b347f"


    data class Data(
        val refreshAccessToken: RefreshAccessToken
    ) : Mutation.Data

    /**
     * __typename names the concrete result type, which tells an error reply apart from a token
     * reply.
     */
    data class RefreshAccessToken(
        val `__typename`: String,
        val entitlementFields: EntitlementFields
    )

}
