/*
 * Serializes GooglePlayReceiptMutation's variables as named fields. appInfo, deviceInfo and
 * authorization are nested objects, receipts is a JSON array of receipt input objects, and
 * consumeOptions is added last only when it is Present. Variables are never read back.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.GooglePlayReceiptInputAdapter
import app.catalog.adapter.AuthorizationInputAdapter
import app.catalog.adapter.ConsumeOptionsInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation

/**
 * Writes the variables of [GooglePlayReceiptMutation] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object GooglePlayReceiptMutation_VariablesAdapter : Adapter<GooglePlayReceiptMutation> {
  /**
   * There is no read path for variables, so this always throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GooglePlayReceiptMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GooglePlayReceiptMutation,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("authorization")
    AuthorizationInputAdapter.obj().toJson(writer, customScalarAdapters, value.authorization)
    writer.name("receipts")
    // list() writes the receipts as an array in list order; an empty list is written as an empty
    // array, not left out.
    GooglePlayReceiptInputAdapter.obj().list().toJson(writer, customScalarAdapters, value.receipts)
    // present() unwraps the Optional and hands its content to the consume options object adapter;
    // this guard ensures that only a Present value ever reaches it.
    if (value.consumeOptions is Optional.Present) {
      writer.name("consumeOptions")
      ConsumeOptionsInputAdapter.obj().present().toJson(writer, customScalarAdapters, value.consumeOptions)
    }
  }
}
