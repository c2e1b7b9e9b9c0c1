/*
 * Writes the three inputs of the app metadata query as JSON variables, each through its generated
 * input adapter wrapped in obj() so it becomes a nested object. The order is fixed: appInfo,
 * deviceInfo, then authorization.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.AuthorizationInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AppMetadataQuery

/**
 * Writes the variables of [AppMetadataQuery] as the operation document declares them.
 * Every variable is required and always written.
 */
object AppMetadataQuery_VariablesAdapter : Adapter<AppMetadataQuery> {
  /**
   * Variables are only ever written, so reading them back is refused with an
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppMetadataQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AppMetadataQuery,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
  }
}
