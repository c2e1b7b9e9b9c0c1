/*
 * Serializes a UserFilter into GraphQL input object fields and refuses to deserialize one. Every
 * field is guarded by an Optional.Present check, so only the fields the caller set are written.
 * email and name are nested list filter objects, negated is a boolean and operation is an enum
 * string.
 */
package app.catalog.adapter

import app.catalog.query.UserFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object UserFilterInputAdapter : Adapter<UserFilter> {
    /**
     * Parsing an input type throws, because such values are only sent and never received.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFilter = throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFilter) {
        if (value.email is Optional.Present) {
            writer.name("email")
            app.catalog.adapter.ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.email)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            app.catalog.adapter.ListFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.name)
        }
        if (value.negated is Optional.Present) {
            writer.name("negated")
            // Present(null) is written as JSON null rather than being skipped.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
        }
        // operation uses ListOperationAdapter, unlike MapFilterInputAdapter, which uses
        // StringOperationAdapter.
        if (value.operation is Optional.Present) {
            writer.name("operation")
            // nullable() lets a Present null go out as JSON null, while present() unwraps the
            // Optional.
            app.catalog.adapter.ListOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
        }
    }
}
