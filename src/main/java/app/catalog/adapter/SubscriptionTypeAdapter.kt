/*
 * Maps SubscriptionType to and from a single JSON string. It writes rawValue when serializing and
 * reads a string that goes through SubscriptionType.safeValueOf when deserializing.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.SubscriptionType

public object SubscriptionTypeAdapter : Adapter<SubscriptionType> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionType {
        // A null from nextString() fails at !! with NullPointerException before safeValueOf is
        // reached.
        val it: String = reader.nextString()!!
        return SubscriptionType.safeValueOf(it)
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SubscriptionType) {
        writer.value(value.rawValue)
    }
}
