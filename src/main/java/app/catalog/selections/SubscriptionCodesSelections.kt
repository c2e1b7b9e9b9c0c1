/*
 * Describes the selection for subscriptionCodes, which returns, for each entry, a code string and
 * a valid flag. The three lists nest from the per-code fields out to the top field, which binds
 * appInfo and deviceInfo by their own names.
 */
package app.catalog.selections

import app.catalog.query.BooleanScalarType
import app.catalog.query.StringScalar
import app.catalog.query.SubscriptionCodeResultType
import app.catalog.query.SubscriptionCodesResultType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

internal object SubscriptionCodesSelections {

    /**
     * Both fields are non-null, so every returned entry carries a code and a boolean valid value.
     */
    private val codeSelections = listOf(
        CompiledField.Builder("code", StringScalar.type.notNull()).build(),
        CompiledField.Builder("valid", BooleanScalarType.type.notNull()).build(),
    )

    /**
     * The top-level argument is named codes, but it reads the operation variable named
     * subscriptionCodes, so the variables must supply that key. The result field is also named
     * codes and is typed [SubscriptionCodeResultType!]!, so neither the list nor any entry may be
     * null.
     */
    private val codesSelections =
        listOf(
            CompiledField.Builder("codes", SubscriptionCodeResultType.type.notNull().list().notNull()).selections(codeSelections).build(),
        )

    // subscriptionCodes(appInfo: $appInfo, codes: $subscriptionCodes, deviceInfo: $deviceInfo) {
    //   codes {
    //     code
    //     valid
    //   }
    // }
    val subscriptionCodesSelections =
        listOf(
            CompiledField.Builder("subscriptionCodes", SubscriptionCodesResultType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("codes", CompiledVariable("subscriptionCodes")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                ),
            ).selections(codesSelections).build(),
        )
}
