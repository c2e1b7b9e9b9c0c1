/*
 * Describes the selection for the appStatus field, whose result is told apart by __typename as
 * AppAvailable, AppUnavailable or AppUpdateRequired. Each per-type list pairs __typename with a
 * fragment carrying that type's fields. statusUnionSelections then wraps each of those lists in a
 * second fragment with the same type condition. The top-level field passes only appInfo and
 * deviceInfo, with no authorization argument.
 */
package app.catalog.selections

import app.catalog.fragments.ConfigSelections
import app.catalog.fragments.ReasonFields
import app.catalog.fragments.UpdateUrlFields
import app.catalog.query.AppStatusType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object AppStatusSelections {

    /**
     * AppAvailable branch, selecting the config fields; it applies only when __typename equals
     * AppAvailable.
     */
    private val appAvailableSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("AppAvailable", listOf("AppAvailable")).selections(
            ConfigSelections.selections,
        ).build(),
    )

    /**
     * AppUnavailable branch; it carries the reason fields.
     */
    private val appUnavailableSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("AppUnavailable", listOf("AppUnavailable")).selections(
            ReasonFields.fields,
        ).build(),
    )

    /**
     * AppUpdateRequired branch; it carries the update URL fields.
     */
    private val appUpdateRequiredSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("AppUpdateRequired", listOf("AppUpdateRequired")).selections(
            UpdateUrlFields.fields,
        ).build(),
    )

    /**
     * The three branch lists above must already be built when this list is created, since object
     * properties initialize in declaration order and an earlier position would capture nulls. A
     * response typed AppUnavailable matches only the second fragment, and its inner list repeats
     * __typename before the reason fields.
     */
    private val statusUnionSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("AppAvailable", listOf("AppAvailable")).selections(
            appAvailableSelections,
        ).build(),
        CompiledFragment.Builder("AppUnavailable", listOf("AppUnavailable")).selections(
            appUnavailableSelections,
        ).build(),
        CompiledFragment.Builder("AppUpdateRequired", listOf("AppUpdateRequired")).selections(
            appUpdateRequiredSelections,
        ).build(),
    )

    // appStatus(appInfo: $appInfo, deviceInfo: $deviceInfo) {
    //   __typename
    //   ... on AppAvailable { ... }
    //   ... on AppUnavailable { ... }
    //   ... on AppUpdateRequired { ... }
    // }
    val appStatusSelections =
        listOf(
            CompiledField.Builder("appStatus", AppStatusType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                ),
            ).selections(statusUnionSelections).build(),
        )
}
