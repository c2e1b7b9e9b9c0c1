/*
 * Serializes device details into GraphQL variable JSON. Five fields are always written in a fixed
 * order, and smallestScreenWidthDp is written only when its Optional is Present. Reading is
 * unsupported because the type is input-only.
 */
package app.catalog.adapter

import app.catalog.query.DeviceInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object DeviceInfoInputAdapter : Adapter<DeviceInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeviceInfo {
      // This type only travels from client to server, so it is never read from JSON.
      throw IllegalStateException("Input type used in output position")
    }

    /**
     * Writes only name/value pairs into an object that the caller has already opened; the four
     * string fields and platform carry no presence check.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeviceInfo) {
      writer.name("deviceId")
      StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
      writer.name("deviceModel")
      StringAdapter.toJson(writer, customScalarAdapters, value.deviceModel)
      writer.name("deviceOs")
      StringAdapter.toJson(writer, customScalarAdapters, value.deviceOs)
      writer.name("locale")
      StringAdapter.toJson(writer, customScalarAdapters, value.locale)
      writer.name("platform")
      // Platform is written through its own adapter rather than as a plain string.
      PlatformAdapter.toJson(writer, customScalarAdapters, value.platform)
      // Present without nullable() means this field can be left out but cannot be sent as null, so
      // Absent omits the key entirely.
      if (value.smallestScreenWidthDp is Optional.Present) {
        writer.name("smallestScreenWidthDp")
        IntAdapter.present().toJson(writer, customScalarAdapters, value.smallestScreenWidthDp)
      }
    }
  }
