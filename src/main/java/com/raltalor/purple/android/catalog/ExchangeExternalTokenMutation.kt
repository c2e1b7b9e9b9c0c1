/*
 * Describes one GraphQL mutation for the Apollo client. It carries the app info, device info and
 * external token as variables and sends DOCUMENT. It reads the loginWithExternalToken result into
 * Data. serializeVariables and adapter hand the work to the generated variables and response
 * adapters. rootField gives the compiled form of the same selection so the result can be read
 * field by field.
 */
package com.raltalor.purple.android.catalog

import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.MutationType
import app.catalog.selections.LoginWithExternalTokenSelections
import app.graphql.adapters.EntitlementFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.adapter.ExchangeExternalTokenMutation_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.ExchangeExternalTokenMutation_VariablesAdapter

/**
 * Logs in with a token issued outside the app (the `loginWithExternalToken` field); the external
 * token is the only credential.
 */
data class ExchangeExternalTokenMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val externalToken: String
) : Mutation<ExchangeExternalTokenMutation.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "ExchangeExternalToken"

    /**
     * The operation id is a hash of DOCUMENT and must change whenever the mutation text changes.
     */
    override fun id(): String = "c20d9535caed3e42990f2289e90a2d562f028938d85ae79e01932fa686c9b6a7"

    override fun adapter(): Adapter<Data> = ExchangeExternalTokenMutation_ResponseAdapter.obj()

    override fun rootField(): CompiledField {
        // The root is named data and typed as the schema's mutation type, with the
        // loginWithExternalToken selections under it.
        return CompiledField.Builder(name = "data", type = MutationType.type)
                .selections(LoginWithExternalTokenSelections.getLoginWithExternalTokenFields())
                .build()
    }

    /**
     * Writes appInfo, deviceInfo and externalToken as the JSON variables object. All three are
     * declared non-null in DOCUMENT (AppInfo!, DeviceInfo!, String!), so none may be left out.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      ExchangeExternalTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * __typename holds the concrete result type, and entitlementFields is read from the same
     * object. The fragment tells an error (code, message) apart from user data (access token,
     * refresh token, roles).
     */
    data class LoginWithExternalToken(
        val __typename: String,
        val entitlementFields: EntitlementFields
    )

    data class Data(
        val loginWithExternalToken: LoginWithExternalToken
    ) : Mutation.Data

    /**
     * The DOCUMENT text ends with the EntitlementFields fragment definition, so the request
     * carries every fragment it spreads.
     */
    companion object {
        /**
         * The result is the EntitlementResult union, read as in LoginMutation.
         */
        const val DOCUMENT = "mutation ExchangeExternalToken(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$externalToken: String!) { loginWithExternalToken(appInfo: \$appInfo, deviceInfo: \$deviceInfo, externalToken: \$externalToken) { __typename ...EntitlementFields } }  fragment EntitlementFields on EntitlementResult { __typename ... on EntitlementError { code message } ... on EntitlementUserData { accessToken refreshToken roles } }"
    }
}
