/*
 * Apollo GraphQL query for the app's status, sent with only the app and device info. The data
 * classes mirror DOCUMENT. AppStatus and EntitlementConfig are unions whose __typename decides
 * which on* member the response adapter fills. Only the AppAvailable branch carries a Config, with
 * its dynamic resources, entitlement and sharing settings. The variables adapter writes both
 * variables, and the response adapter builds Data.
 */
package com.raltalor.purple.android.catalog

import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType
import app.catalog.selections.AppStatusSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.adapter.ConfigurationQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.ConfigurationQuery_VariablesAdapter

/**
 * Asks the server whether this app build may run: available (with its configuration),
 * unavailable (with a reason) or in need of an update (with the store URL). Sends no
 * authorization, only app and device info.
 */
data class ConfigurationQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
) : Query<ConfigurationQuery.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "Configuration"

    /**
     * The operation id is a hash of DOCUMENT and must change whenever the query text changes.
     */
    override fun id(): String = "a0dfe8095625d39ff69b9d37846eafa43bb7e94289a098c36e2f374cb070d4a9"

    override fun adapter(): Adapter<Data> = ConfigurationQuery_ResponseAdapter.obj()

    /**
     * appStatusSelections must describe the same fields as DOCUMENT, so that the compiled form
     * agrees with the text that is sent.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = QueryType.type)
                .selections(AppStatusSelections.appStatusSelections)
                .build()
    }

    /**
     * Both variables are required in DOCUMENT, so both are always written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      ConfigurationQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    data class Data(
        val appStatus: AppStatus
    ) : Query.Data

    /**
     * The AppStatus union; exactly one of the on* members is set, the one matching __typename.
     */
    data class AppStatus(
        val __typename: String,
        val onAppAvailable: OnAppAvailable?,
        val onAppUnavailable: OnAppUnavailable?,
        val onAppUpdateRequired: OnAppUpdateRequired?
    )

    data class OnAppAvailable(
        val config: Config
    )

    /**
     * entitlementConfig is the only nullable part of Config, so dynamic resources and sharing
     * settings are present whenever the app is available.
     */
    data class Config(
        val dynamicResources: DynamicResources,
        val entitlementConfig: EntitlementConfig?,
        val sharingConfig: SharingConfig
    )

    /**
     * Where the app's dynamic resources archive lives; lastModified tells whether it changed.
     */
    data class DynamicResources(
        val lastModified: Long,
        val url: String
    )

    /**
     * Either a plain entitlement configuration or an OAuth one, told apart by __typename.
     */
    data class EntitlementConfig(
        val __typename: String,
        val onEntitlementConfig: OnEntitlementConfig?,
        val onOAuthConfig: OnOAuthConfig?
    )

    data class OnEntitlementConfig(
        val dummy: String?
    )

    /**
     * logoutUrl may be null, while clientId, tokenUrl and loginUrl are always set when this
     * variant is chosen.
     */
    data class OnOAuthConfig(
        val clientId: String,
        val tokenUrl: String,
        val loginUrl: String,
        val logoutUrl: String?
    )

    data class SharingConfig(
        val appUrlTemplate: String,
        val contentUrlTemplate: String
    )

    data class OnAppUnavailable(
        val reason: String
    )

    data class OnAppUpdateRequired(
        val updateUrl: String
    )

    companion object {
        /**
         * Each "... on" branch fills the matching On* class, so a __typename with no branch here
         * leaves every on* member null.
         */
        const val DOCUMENT = "query Configuration(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!) { appStatus(appInfo: \$appInfo, deviceInfo: \$deviceInfo) { __typename ... on AppAvailable { config { dynamicResources { lastModified url } entitlementConfig { __typename ... on EntitlementConfig { dummy } ... on OAuthConfig { clientId tokenUrl loginUrl logoutUrl } } sharingConfig { appUrlTemplate contentUrlTemplate } } } ... on AppUnavailable { reason } ... on AppUpdateRequired { updateUrl } } }"
    }
}
