/*
 * Apollo GraphQL mutation that sends the app and device info with an access token, and optionally
 * a refresh token, to the server's logout field. Its properties become variables through the
 * variables adapter. The response adapter reads the single Boolean into Data. DOCUMENT and id name
 * the operation.
 */
package com.raltalor.purple.android.catalog

import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.MutationType
import app.catalog.selections.LogoutSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.adapter.CreateSessionMutation_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.CreateSessionMutation_VariablesAdapter

/**
 * Ends the session of the given tokens on the server (the `logout` field). The refresh token is
 * optional: if it is Absent, it is left out of the variables.
 */
data class CreateSessionMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val accessToken: String,
    val refreshToken: Optional<String?> = Optional.Absent
) : Mutation<CreateSessionMutation.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "CreateSession"

    /**
     * The operation id is a hash of DOCUMENT and must change whenever the mutation text changes.
     */
    override fun id(): String = "b993b3643f2e0717931847766c213201c52936c738bacb25c6b96cb4648c733f"

    override fun adapter(): Adapter<Data> = CreateSessionMutation_ResponseAdapter.obj()

    /**
     * The root selection comes from LogoutSelections.getLogoutFields, the compiled form of the
     * logout field in DOCUMENT.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = MutationType.type)
                .selections(LogoutSelections.getLogoutFields())
                .build()
    }

    /**
     * accessToken is always written, and refreshToken only when it is Present, so
     * Optional.Present(null) sends an explicit null.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      CreateSessionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * logout is true when the server ended the session.
     */
    data class Data(
        val logout: Boolean
    ) : Mutation.Data

    companion object {
        /**
         * logout returns a scalar, so DOCUMENT has no selection set under it and the whole result
         * is the Boolean in Data.
         */
        const val DOCUMENT = "mutation CreateSession(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$accessToken: String!, \$refreshToken: String) { logout(appInfo: \$appInfo, deviceInfo: \$deviceInfo, accessToken: \$accessToken, refreshToken: \$refreshToken) }"
    }
}
