/*
 * Reads and writes the AssignmentMode enum as a single JSON string. The token becomes a value
 * through safeValueOf, and output writes the value's rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.AssignmentMode

object AssignmentModeAdapter : Adapter<AssignmentMode> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignmentMode {
        // A null token fails at !! before any lookup takes place.
        return AssignmentMode.safeValueOf(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignmentMode) {
        writer.value(value.rawValue)
    }
}
