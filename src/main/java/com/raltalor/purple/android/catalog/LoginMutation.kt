/*
 * Describes the Login GraphQL mutation for the Apollo Kotlin runtime. The constructor holds the
 * app, device and credential variables, and DOCUMENT holds the mutation text. The generated
 * adapters write those variables and parse the response into Data.login.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.LoginMutation_ResponseAdapter as LoginDataAdapter
import com.raltalor.purple.android.catalog.adapter.LoginMutation_VariablesAdapter as LoginVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.EntitlementFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.selections.LoginSelections
import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.MutationType

/**
 * password defaults to Optional.Absent and is declared as a nullable String in DOCUMENT, so a
 * login can be built with only a username.
 */
data class LoginMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val username: String,
    val password: Optional<String?> = Optional.Absent
) : Mutation<LoginMutation.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "Login"

    override fun id(): String = "2379032bfccbf6993ef26b2463bd4d1948aab5c70722371f999f23a5d6446319"

    override fun adapter(): Adapter<Data> = LoginDataAdapter.obj()

    /**
     * Unlike the catalog queries, the root type here is MutationType, and the selections come from
     * LoginSelections rather than DOCUMENT.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = MutationType.type)
                .selections(LoginSelections.loginFields)
                .build()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      LoginVariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * DOCUMENT's EntitlementFields has two branches. An EntitlementError supplies code and
     * message, and EntitlementUserData supplies accessToken, refreshToken and roles. __typename
     * names the branch the server returned.
     */
    data class Login(
        val __typename: String,
        val entitlementFields: EntitlementFields
    )

    data class Data(
        val login: Login
    ) : Mutation.Data

    companion object {
        const val DOCUMENT = "mutation Login(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$username: String!, \$password: String) { login(appInfo: \$appInfo, deviceInfo: \$deviceInfo, username: \$username, password: \$password) { __typename ...EntitlementFields } }  fragment EntitlementFields on EntitlementResult { __typename ... on EntitlementError { code message } ... on EntitlementUserData { accessToken refreshToken roles } }"
    }
}
