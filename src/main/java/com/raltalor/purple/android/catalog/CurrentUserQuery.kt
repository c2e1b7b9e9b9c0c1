/*
 * Apollo GraphQL query that sends an access token with app and device info to verifyToken. Unlike
 * the other requests here, it builds its root selection itself in verifyTokenSelections, which
 * must mirror DOCUMENT. That includes the EntitlementFields fragment that follows the operation in
 * the same string. The response adapter turns the reply into Data, whose VerifyToken holds the
 * __typename and the fragment's data.
 */
package com.raltalor.purple.android.catalog

import app.catalog.fragments.EntitlementSelections
import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.EntitlementResultType
import app.catalog.query.QueryType
import app.catalog.query.StringScalar
import app.graphql.adapters.EntitlementFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.adapter.CurrentUserQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.CurrentUserQuery_VariablesAdapter

/**
 * Checks an access token with the server (the `verifyToken` field) and returns the entitlement it
 * stands for: the user's tokens and roles, or an entitlement error. Uses the token the caller
 * passes in, not a stored one.
 */
data class CurrentUserQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val accessToken: String
) : Query<CurrentUserQuery.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "CurrentUser"

    /**
     * The operation id is a hash of DOCUMENT and must change whenever the query text changes.
     */
    override fun id(): String = "66a16e1c1a92d400ebad33f4bf85c0d12ec879f0f2a955384f78456b066fc524"

    override fun adapter(): Adapter<Data> = CurrentUserQuery_ResponseAdapter.obj()

    /**
     * The selection comes from verifyTokenSelections in the companion, not from a shared
     * selections object.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = QueryType.type)
                .selections(verifyTokenSelections)
                .build()
    }

    /**
     * All three variables are required in DOCUMENT and are written on every request.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      CurrentUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * __typename names the EntitlementResult variant, EntitlementError or EntitlementUserData,
     * from which the fragment data in entitlementFields were read.
     */
    data class VerifyToken(
        val __typename: String,
        val entitlementFields: EntitlementFields
    )

    data class Data(
        val verifyToken: VerifyToken
    ) : Query.Data

    companion object {
        /**
         * The fragment definition travels in the same document because GraphQL requires every
         * spread fragment to be defined in the request. It selects code and message for errors,
         * and the tokens and roles for user data.
         */
        const val DOCUMENT = "query CurrentUser(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$accessToken: String!) { verifyToken(appInfo: \$appInfo, deviceInfo: \$deviceInfo, accessToken: \$accessToken) { __typename ...EntitlementFields } }  fragment EntitlementFields on EntitlementResult { __typename ... on EntitlementError { code message } ... on EntitlementUserData { accessToken refreshToken roles } }"

        // verifyToken(accessToken: $accessToken, appInfo: $appInfo, deviceInfo: $deviceInfo) {
        //   __typename
        //   ...EntitlementFields
        // }
        private val verifyTokenSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder("verifyToken", EntitlementResultType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("accessToken", CompiledVariable("accessToken")).build(),
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                ),
            ).selections(
                listOf(
                    CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
                    CompiledFragment.Builder("EntitlementResult", listOf("EntitlementError", "EntitlementUserData"))
                        .selections(EntitlementSelections.selections).build(),
                ),
            ).build(),
        )
    }
}
