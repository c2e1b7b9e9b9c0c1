/*
 * Writes the variables of the contents query into the variables JSON object. appInfo, deviceInfo
 * and authorization are required and always written. Each remaining variable is an Optional,
 * written under its name only when it is Present, through an adapter chain that follows its type.
 * fromJson always throws, since variables are never read.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.ContentFilterInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PropertyFilterInputAdapter
import app.catalog.adapter.ContentSortOrderInputAdapter
import app.catalog.adapter.AuthorizationInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.ContentsQuery

/**
 * Writes the variables of [ContentsQuery] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object ContentsQuery_VariablesAdapter : Adapter<ContentsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentsQuery,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    // Checking for Present before writing the name keeps Absent variables out entirely; present()
    // then unwraps the value.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      ContentFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.filter)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      // Read this chain from the inside out: each element is an object or null, the list itself
      // may be null, and present() unwraps the Optional. So Present(null) writes JSON null, and a
      // list such as [x, null] writes an object followed by null.
      ContentSortOrderInputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.sort)
    }
    // first is written as a JSON number and after as a JSON string; each is sent only when it is
    // Present.
    if (value.first is Optional.Present) {
      writer.name("first")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
    // The include flags are written as JSON booleans, so Present(false) is sent explicitly, while
    // Absent leaves the flag out.
    if (value.includeBundledContent is Optional.Present) {
      writer.name("includeBundledContent")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeBundledContent)
    }
    if (value.includeResources is Optional.Present) {
      writer.name("includeResources")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeResources)
    }
    if (value.includeBlocks is Optional.Present) {
      writer.name("includeBlocks")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeBlocks)
    }
    if (value.includeHtml is Optional.Present) {
      writer.name("includeHtml")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeHtml)
    }
    if (value.includeContentSeoMetadata is Optional.Present) {
      writer.name("includeContentSeoMetadata")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContentSeoMetadata)
    }
    if (value.propertyFilter is Optional.Present) {
      writer.name("propertyFilter")
      // propertyFilter uses the same input adapter chain as in CollectionsQuery_VariablesAdapter.
      PropertyFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.propertyFilter)
    }
  }
}
