/*
 * Serializes the variables of the subscriptions query into a variables object that the caller
 * opens and closes. appInfo, deviceInfo and authorization are always written. filter, sort, first
 * and after are Optional, and a key appears only when its value is Present. Reading the variables
 * back is not supported.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.CollectionSortOrderInputAdapter
import app.catalog.adapter.ProductFilterInputAdapter
import app.catalog.adapter.AuthorizationInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.SubscriptionsQuery

/**
 * Writes the variables of [SubscriptionsQuery] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object SubscriptionsQuery_VariablesAdapter : Adapter<SubscriptionsQuery> {
  /**
   * Variables are only ever written, so reading them fails on every call.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SubscriptionsQuery,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    // The guard is needed because present() only unwraps a Present value. When the value is
    // Absent, both the name and the value are skipped, so no key is left without a value.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      ProductFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.filter)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      // sort becomes a JSON array of sort-order objects, and the elements keep the order they are
      // given in.
      CollectionSortOrderInputAdapter.obj().list().present().toJson(writer, customScalarAdapters, value.sort)
    }
    // For example, first Present(10) with after Absent writes "first":10 and no after key at all.
    if (value.first is Optional.Present) {
      writer.name("first")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
