/*
 * Writes the four required variables of ResolvePathQuery into an object the caller has already
 * begun. appInfo, deviceInfo and authorization are written as nested objects, and pathSegments as
 * an array of strings.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.AuthorizationInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ResolvePathQuery

/**
 * Writes the variables of [ResolvePathQuery] as the operation document declares them.
 * Every variable is required and always written.
 */
object ResolvePathQuery_VariablesAdapter : Adapter<ResolvePathQuery> {
  /**
   * Variables are never read back; this always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ResolvePathQuery,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    writer.name("pathSegments")
    // list() writes the segments as a JSON array in list order. For listOf("a", "b") the output is
    // "pathSegments": ["a", "b"], and an empty list gives [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.pathSegments)
  }
}
