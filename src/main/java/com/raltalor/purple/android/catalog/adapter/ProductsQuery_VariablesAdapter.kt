/*
 * Writes the products query variables as JSON and refuses to read them. appInfo, deviceInfo,
 * authorization and productId are always written. The five include flags, propertyFilter,
 * maxUnlockableContents and unlockableContentsFilter are written only when Present. Each optional
 * goes through present(), which unwraps the Optional, and a nullable() step appears only where the
 * value may be null, so Present(null) is accepted only for maxUnlockableContents and
 * unlockableContentsFilter.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.ContentFilterInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.PropertyFilterInputAdapter
import app.catalog.adapter.AuthorizationInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.ProductsQuery

/**
 * Writes the variables of [ProductsQuery] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object ProductsQuery_VariablesAdapter : Adapter<ProductsQuery> {
  /**
   * Variables are write-only; reading always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductsQuery,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    writer.name("productId")
    // productId is not an Optional, so it is always written.
    StringAdapter.toJson(writer, customScalarAdapters, value.productId)
    // Example: includeBundledContent = Optional.Present(true) writes "includeBundledContent":
    // true, while Optional.Absent writes no key at all.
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
      // propertyFilter has obj() but no nullable(), so a Present value is always a filter object,
      // written as a nested JSON object.
      PropertyFilterInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.propertyFilter)
    }
    if (value.maxUnlockableContents is Optional.Present) {
      writer.name("maxUnlockableContents")
      // Here nullable() sits inside present(): Optional.Present(null) writes
      // "maxUnlockableContents": null, and Present(5) writes 5.
      IntAdapter.nullable().present().toJson(writer, customScalarAdapters, value.maxUnlockableContents)
    }
    if (value.unlockableContentsFilter is Optional.Present) {
      writer.name("unlockableContentsFilter")
      // The order of the wrappers matters: obj() turns the filter into a nested object, nullable()
      // lets Present(null) write null, and present() unwraps the Optional.
      ContentFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.unlockableContentsFilter)
    }
  }
}
