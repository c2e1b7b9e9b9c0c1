/*
 * Serializes LocalIssueDetailsQuery's variables as named fields. appInfo, deviceInfo,
 * authorization and filter are always written as nested objects through their input adapters.
 * after follows as a nullable string only when it is Present. Variables only go outward, so the
 * read side is never used.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.ContentFilterInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.AuthorizationInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.LocalIssueDetailsQuery

/**
 * Writes the variables of [LocalIssueDetailsQuery] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object LocalIssueDetailsQuery_VariablesAdapter : Adapter<LocalIssueDetailsQuery> {
  /**
   * There is no way to read variables back; this always throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LocalIssueDetailsQuery,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    writer.name("filter")
    // filter is always written, even on calls where after is left out.
    ContentFilterInputAdapter.obj().toJson(writer, customScalarAdapters, value.filter)
    // present() takes the value out of the Optional and nullable() writes it, so Present(null)
    // gives a JSON null under after. The guard means present() never receives an Absent.
    if (value.after is Optional.Present) {
      writer.name("after")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
