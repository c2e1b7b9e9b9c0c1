/*
 * Writes the variables of the collections query into the variables JSON object in a fixed order.
 * appInfo, deviceInfo and authorization are always written as nested objects. Every other variable
 * is an Optional and is written under its name only when it is Present. Each one goes through an
 * adapter chain built from its type: obj() for input objects, list() for lists and present() to
 * unwrap the Optional. fromJson always throws, since variables are never read.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.CollectionFilterInputAdapter
import app.catalog.adapter.PropertyFilterInputAdapter
import app.catalog.adapter.CollectionComparatorInputAdapter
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
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.CollectionsQuery

/**
 * Writes the variables of [CollectionsQuery] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object CollectionsQuery_VariablesAdapter : Adapter<CollectionsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsQuery,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    // The is-check and present() work together. present() unwraps only Optional.Present, so the
    // name must not be written for an Absent value, or the object would hold a name with no value
    // after it.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      CollectionFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.filter)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      // sort is written as a JSON array of comparator objects. Unlike the chain in
      // ContentsQuery_VariablesAdapter, this one has no nullable() step for the list or for its
      // elements.
      CollectionComparatorInputAdapter.obj().list().present().toJson(writer, customScalarAdapters, value.sort)
    }
    // first and elementsFirst are written as JSON numbers, and after and elementsAfter as JSON
    // strings. Each name appears only when its Optional is Present.
    if (value.first is Optional.Present) {
      writer.name("first")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
    // Each include flag is written as a JSON boolean, so Present(false) is still sent, while
    // Absent leaves the flag out entirely.
    if (value.includeElements is Optional.Present) {
      writer.name("includeElements")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeElements)
    }
    if (value.elementsFirst is Optional.Present) {
      writer.name("elementsFirst")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.elementsFirst)
    }
    if (value.elementsAfter is Optional.Present) {
      writer.name("elementsAfter")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.elementsAfter)
    }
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
      // propertyFilter comes last. The order of the names here only sets their order in the JSON
      // object.
      PropertyFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.propertyFilter)
    }
  }
}
