/*
 * Describes the selection for the assignLocalPurchases field. The field sends an account access
 * token, app info, device info and an assignment mode, and reads back a success flag plus optional
 * error details. Every argument is bound to an operation variable of the same name.
 */
package app.catalog.selections

import app.catalog.query.AssignLocalPurchases
import app.catalog.query.BooleanScalarType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError

internal object AssignLocalPurchasesSelections {

    /**
     * success is non-null, while errorCode and errorMessage are nullable, so a reader must handle
     * either being absent. errorCode is typed by AssignLocalPurchasesError.
     */
    private val resultSelections = listOf(
        CompiledField.Builder("success", BooleanScalarType.type.notNull()).build(),
        CompiledField.Builder("errorCode", AssignLocalPurchasesError.type).build(),
        CompiledField.Builder("errorMessage", StringScalar.type).build(),
    )

    // assignLocalPurchases(
    //   accountAccessToken: $accountAccessToken,
    //   appInfo: $appInfo,
    //   assignmentMode: $assignmentMode,
    //   deviceInfo: $deviceInfo
    // ) {
    //   success
    //   errorCode
    //   errorMessage
    // }
    val assignLocalPurchasesSelections = listOf(
        CompiledField.Builder("assignLocalPurchases", AssignLocalPurchases.type.notNull()).arguments(
            listOf(
                CompiledArgument.Builder("accountAccessToken", CompiledVariable("accountAccessToken")).build(),
                CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                CompiledArgument.Builder("assignmentMode", CompiledVariable("assignmentMode")).build(),
                CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
            ),
        ).selections(resultSelections).build(),
    )
}
