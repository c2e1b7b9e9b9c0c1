/*
 * Describes the result selection for googlePlayReceipts, which takes receipts and consume options
 * plus app, authorization and device variables. It reads back an overall error flag and one result
 * entry per receipt. The lists are built from the inside out: per-receipt fields, then the result
 * object holding them, then the top field that binds its five variables by name.
 */
package app.catalog.selections

import app.catalog.query.BooleanScalarType
import app.catalog.query.GooglePlayReceiptsResultType
import app.catalog.query.StringScalar
import app.catalog.query.ValidatedGooglePlayReceiptType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

internal object GooglePlayReceiptsSelections {

    /**
     * Each validated receipt is identified by purchaseTokenHash rather than by any raw token
     * field, and it reports its own non-null success flag.
     */
    private val receiptSelections =
        listOf(
            CompiledField.Builder("purchaseTokenHash", StringScalar.type.notNull()).build(),
            CompiledField.Builder("success", BooleanScalarType.type.notNull()).build(),
        )

    /**
     * receipts is typed [ValidatedGooglePlayReceiptType!]!, so the list and every element are
     * non-null. hasErrors gives a single flag alongside the per-receipt success values, so a
     * caller can check it first and then inspect entries.
     */
    private val receiptsResultSelections = listOf(
        CompiledField.Builder("hasErrors", BooleanScalarType.type.notNull()).build(),
        CompiledField.Builder("receipts", ValidatedGooglePlayReceiptType.type.notNull().list().notNull()).selections(
            receiptSelections,
        ).
        build(),
    )

    // googlePlayReceipts(
    //   appInfo: $appInfo,
    //   authorization: $authorization,
    //   consumeOptions: $consumeOptions,
    //   deviceInfo: $deviceInfo,
    //   receipts: $receipts
    // ) {
    //   hasErrors
    //   receipts {
    //     purchaseTokenHash
    //     success
    //   }
    // }
    val googlePlayReceiptsSelections =
        listOf(
            CompiledField.Builder("googlePlayReceipts", GooglePlayReceiptsResultType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("consumeOptions", CompiledVariable("consumeOptions")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                    CompiledArgument.Builder("receipts", CompiledVariable("receipts")).build(),
                ),
            ).selections(receiptsResultSelections).build(),
        )
}
