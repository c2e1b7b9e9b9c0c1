/*
 * Writes the mutation's variables: appInfo, deviceInfo and the account access token always, then
 * assignmentMode only when it is Present.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AppInfoInputAdapter
import app.catalog.adapter.AssignmentModeAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation

/**
 * Writes the variables of [AssignLocalPurchasesMutation] as the operation document declares them.
 * An Absent optional is left out of the variables, a Present one is written even when it
 * holds null.
 */
object AssignLocalPurchasesMutation_VariablesAdapter : Adapter<AssignLocalPurchasesMutation> {
  /**
   * Variables are only written, so reading them back always throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AssignLocalPurchasesMutation,
  ) {
    writer.name("appInfo")
    AppInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
    writer.name("deviceInfo")
    DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
    writer.name("accountAccessToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.accountAccessToken)
    // Because the adapter is nullable(), Present(null) writes assignmentMode: null, while Absent
    // leaves the key out. An explicit null and a missing key therefore stay distinct.
    if (value.assignmentMode is Optional.Present) {
      writer.name("assignmentMode")
      AssignmentModeAdapter.nullable().present().toJson(writer, customScalarAdapters, value.assignmentMode)
    }
  }
}
