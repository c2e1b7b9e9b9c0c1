/*
 * Serializes the variables of the catalog search query into the JSON variables object of a GraphQL
 * request. toJson writes each name and value straight into an object that its caller has already
 * opened, and it never opens or closes one itself. appInfo, deviceInfo, authorization and phrase
 * are written on every call. Every other variable is an Optional and is written only when Present,
 * through its type adapter wrapped in present(), with list() for arrays and obj() for input
 * objects. Reading the variables back is not supported.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.ContentFilterInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PropertyFilterInputAdapter
import app.catalog.adapter.ContentSearchResultComparatorInputAdapter
import app.catalog.adapter.SearchFieldAdapter
import app.catalog.adapter.IssuePageComparatorInputAdapter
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
import com.raltalor.purple.android.catalog.SearchQuery

/**
 * Writes the variables of [SearchQuery] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object SearchQuery_VariablesAdapter : Adapter<SearchQuery> {
  /**
   * Variables only ever go from client to server, so there is no JSON to read them from, and every
   * call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchQuery,
  ) {
    // The required input objects are written first and have no Optional guard. Each one goes
    // through obj(), which opens and closes its own nested JSON object around the fields.
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    writer.name("phrase")
    // phrase is written as a plain string with no Optional wrapper, so it appears in every
    // request.
    StringAdapter.toJson(writer, customScalarAdapters, value.phrase)
    // The Present check is what leaves an Absent variable out, because present() only unwraps a
    // Present value. For example, with fields Absent, findAll Present(true) and first Present(20),
    // the keys written are appInfo, deviceInfo, authorization, phrase, findAll and first, in that
    // order.
    if (value.fields is Optional.Present) {
      writer.name("fields")
      SearchFieldAdapter.list().present().toJson(writer, customScalarAdapters, value.fields)
    }
    if (value.findAll is Optional.Present) {
      writer.name("findAll")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.findAll)
    }
    if (value.fuzzy is Optional.Present) {
      writer.name("fuzzy")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.fuzzy)
    }
    if (value.sortResults is Optional.Present) {
      writer.name("sortResults")
      // list() writes the comparators as a single JSON array, and obj() writes each element as its
      // own object, keeping the order of the list.
      ContentSearchResultComparatorInputAdapter.obj().list().present().toJson(writer, customScalarAdapters, value.sortResults)
    }
    if (value.sortPages is Optional.Present) {
      writer.name("sortPages")
      IssuePageComparatorInputAdapter.obj().list().present().toJson(writer, customScalarAdapters, value.sortPages)
    }
    if (value.contentFilter is Optional.Present) {
      writer.name("contentFilter")
      ContentFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.contentFilter)
    }
    // first and after are guarded separately, so either one can be sent without the other.
    if (value.first is Optional.Present) {
      writer.name("first")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.after)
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
      // propertyFilter is the last key written, because the keys follow the order of these checks
      // rather than any sorting.
      PropertyFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.propertyFilter)
    }
  }
}
