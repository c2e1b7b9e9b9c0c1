/*
 * Describes, as Apollo compiled fields, what the Subscriptions query selects, built bottom-up from
 * the fragment list to the connection field to the catalog root field. Each list is made from the
 * one declared above it when the object initializes, so the declarations keep this order. Only
 * catalogSelections is visible outside the object.
 */
package app.catalog.selections

import app.catalog.fragments.AppSubscriptionConnectionFields
import app.catalog.query.CatalogSubscriptionsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/**
 * Compiled field tree of the Subscriptions query: catalog { subscriptionsConnection(...) { ...AppSubscriptionsConnectionFields } }.
 */
internal object SubscriptionsSelections {

    /**
     * __typename goes with the fragment so its CatalogSubscriptionsConnection condition can be
     * matched; the fragment's fields come from AppSubscriptionConnectionFields.
     */
    private val connectionFragment = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogSubscriptionsConnection", listOf("CatalogSubscriptionsConnection")).selections(
            AppSubscriptionConnectionFields.fields,
        ).build(),
    )

    /**
     * Each argument is bound to the operation variable of the same name, so renaming a variable
     * means editing its CompiledVariable here as well.
     */
    private val connectionSelections = listOf(
        CompiledField.Builder("subscriptionsConnection", CatalogSubscriptionsConnectionType.type.notNull()).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                CompiledArgument.Builder("sort", CompiledVariable("sort")).build(),
            ),
        ).selections(connectionFragment).build(),
    )

    val catalogSelections =
        listOf(
            CompiledField.Builder("catalog", CatalogType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                ),
            ).selections(connectionSelections).build(),
        )
}
