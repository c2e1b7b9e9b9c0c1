/*
 * Turns a PublicationsQuery into the JSON object of its GraphQL variables, writing one key per
 * variable into an object the caller has already begun; it never begins or ends that object
 * itself. appInfo, deviceInfo and authorization are always written, each as a nested object
 * through its input adapter wrapped with obj(). Every other variable is an Optional, and its key
 * and value are written only when it is Optional.Present. Reading the variables back is not
 * supported.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.ContentFilterInputAdapter
import app.catalog.adapter.ContentPositionInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PropertyFilterInputAdapter
import app.catalog.adapter.ContentSortOrderInputAdapter
import app.catalog.adapter.PublicationFilterInputAdapter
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
import com.raltalor.purple.android.catalog.PublicationsQuery

/**
 * Writes the variables of [PublicationsQuery] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object PublicationsQuery_VariablesAdapter : Adapter<PublicationsQuery> {
  /**
   * Variables are only ever written; any attempt to read them fails at once with
   * IllegalStateException instead of building a partial query.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Keys come out in a fixed order: the three required objects first, then each Present optional
   * in the order of the checks below. Each name() call must be followed by exactly one value,
   * which is why every name sits inside the same branch as its value.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublicationsQuery,
  ) {
    // obj() wraps the input adapter so that it writes the surrounding braces around the fields the
    // input adapter emits.
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    // Worked case: filter = Optional.Absent writes nothing, so the variable is left out of the
    // request; Optional.Present(f) writes "filter": {…} with the fields of f.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      // present() unwraps the Optional.Present before delegating, so the Absent case has to be
      // excluded by the check above.
      PublicationFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.filter)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      // sort is a list of ContentPositionInput objects; nullable() lets the list itself be written
      // as a JSON null, while each element goes through obj(). Present(listOf(a, b)) writes
      // "sort": [{…}, {…}].
      ContentPositionInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.sort)
    }
    if (value.first is Optional.Present) {
      writer.name("first")
      // Present(20) writes "first": 20 as a JSON number.
      IntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
    if (value.includeContents is Optional.Present) {
      writer.name("includeContents")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeContents)
    }
    if (value.contentFilter is Optional.Present) {
      writer.name("contentFilter")
      ContentFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.contentFilter)
    }
    if (value.contentSort is Optional.Present) {
      writer.name("contentSort")
      // This has the same shape as sort but holds ContentSortOrderInput elements. An empty Present
      // list writes "contentSort": [] rather than leaving the key out.
      ContentSortOrderInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.contentSort)
    }
    if (value.contentFirst is Optional.Present) {
      writer.name("contentFirst")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.contentFirst)
    }
    if (value.contentAfter is Optional.Present) {
      writer.name("contentAfter")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.contentAfter)
    }
    // The Boolean flags are independent of each other. An Absent flag is left out entirely, so
    // Present(false) and Absent produce different requests.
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
      // propertyFilter is written last. Reordering these blocks changes only the order of keys in
      // the JSON, not which keys appear.
      PropertyFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.propertyFilter)
    }
  }
}
