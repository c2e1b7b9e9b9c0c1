/*
 * Writes the Authorization input object into request variables. accessToken, accountAccessToken
 * and subscriptionCodes are each emitted only when their Optional is Present, so Absent keys never
 * appear. The type is write-only, so reading throws.
 */
package app.catalog.adapter

import app.catalog.query.Authorization
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

/**
 * Keys are written in the order of the checks in toJson: accessToken, then accountAccessToken,
 * then subscriptionCodes.
 */
object AuthorizationInputAdapter : Adapter<Authorization> {
    /**
     * Input-only type; never parsed from a response.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Authorization = throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Authorization) {
        // Both tokens are independent; sending neither, one or both is left to the server to
        // interpret.
        if (value.accessToken is Optional.Present) {
            writer.name("accessToken")
            // Present with null writes an explicit JSON null, unlike Absent, which omits the key.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.accessToken)
        }
        if (value.accountAccessToken is Optional.Present) {
            writer.name("accountAccessToken")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.accountAccessToken)
        }
        if (value.subscriptionCodes is Optional.Present) {
            // Present(listOf("a", "b")) writes "subscriptionCodes": ["a", "b"] and Present(null)
            // writes "subscriptionCodes": null. Absent writes no key at all.
            writer.name("subscriptionCodes")
            // The list itself may be null; entries use non-null StringAdapter.
            StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.subscriptionCodes)
        }
    }
}
