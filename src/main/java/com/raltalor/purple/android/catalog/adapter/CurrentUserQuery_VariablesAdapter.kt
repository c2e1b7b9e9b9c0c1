/*
 * Serializes a CurrentUserQuery's variables for sending: toJson writes appInfo and deviceInfo as
 * nested objects through their input adapters, then accessToken as a plain string. The adapter
 * only writes; variables are never parsed back.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.CurrentUserQuery

/**
 * Writes the variables of [CurrentUserQuery] as the operation document declares them.
 * Every variable is required and always written.
 */
object CurrentUserQuery_VariablesAdapter : Adapter<CurrentUserQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserQuery {
    // Variables only go out with a request, so reading them back is refused with an exception
    // rather than attempted.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CurrentUserQuery,
  ) {
    // Each name call must come just before its value; obj() wraps the input adapter so the value
    // is written as a nested JSON object.
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("accessToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
  }
}
