/*
 * Serialises the login mutation's variables as JSON name/value pairs; it only writes, and reading
 * throws. appInfo, deviceInfo and username are always written, the two input objects through obj()
 * so their fields sit in nested objects. password is written only when it is Present.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.LoginMutation

/**
 * Writes the variables of [LoginMutation] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object LoginMutation_VariablesAdapter : Adapter<LoginMutation> {
  /**
   * Variables only go out from the client, so there is no reading path; any call throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LoginMutation,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("username")
    StringAdapter.toJson(writer, customScalarAdapters, value.username)
    // Example: Optional.Absent leaves no password key at all, Optional.Present(null) writes
    // "password": null and Optional.Present("x") writes "password": "x".
    if (value.password is Optional.Present) {
      writer.name("password")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.password)
    }
  }
}
