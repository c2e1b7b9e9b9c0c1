/*
 * Turns the JSON answer of the assign-local-purchases mutation into Data and back. Data's fromJson
 * reads the assignLocalPurchases object through the nested AssignLocalPurchases adapter. That
 * adapter reads a required success flag and an optional error code and message. toJson writes the
 * same fields in the same order.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.AssignLocalPurchasesErrorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError

/**
 * Reads the response of [AssignLocalPurchasesMutation] into its Data.
 */
object AssignLocalPurchasesMutation_ResponseAdapter : Adapter<AssignLocalPurchasesMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("assignLocalPurchases")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesMutation.Data {
    var _assignLocalPurchases: AssignLocalPurchasesMutation.AssignLocalPurchases? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing assignLocalPurchases field leaves the value null, and the !! in the return
        // then throws.
        0 -> _assignLocalPurchases = AssignLocalPurchases.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AssignLocalPurchasesMutation.Data(
      assignLocalPurchases = _assignLocalPurchases!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AssignLocalPurchasesMutation.Data,
  ) {
    writer.name("assignLocalPurchases")
    AssignLocalPurchases.obj().toJson(writer, customScalarAdapters, value.assignLocalPurchases)
  }

  object AssignLocalPurchases : Adapter<AssignLocalPurchasesMutation.AssignLocalPurchases> {
    private val RESPONSE_NAMES: List<String> = listOf("success", "errorCode", "errorMessage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesMutation.AssignLocalPurchases {
      // Only success is required. errorCode and errorMessage start null and stay null when the
      // answer leaves them out or sends null.
      var _success: Boolean? = null
      var _errorCode: AssignLocalPurchasesError? = null
      var _errorMessage: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() passes a JSON null through as a Kotlin null instead of handing it to the
          // enum adapter.
          1 -> _errorCode = AssignLocalPurchasesErrorAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _errorMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {success: true, errorCode: null, errorMessage: null} gives success true with
      // both error fields null. An answer without success throws at success!!.
      return AssignLocalPurchasesMutation.AssignLocalPurchases(
        success = _success!!,
        errorCode = _errorCode,
        errorMessage = _errorMessage,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssignLocalPurchasesMutation.AssignLocalPurchases,
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
      writer.name("errorCode")
      // Null error fields are still written, as JSON null, so the written object always has all
      // three names.
      AssignLocalPurchasesErrorAdapter.nullable().toJson(writer, customScalarAdapters, value.errorCode)
      writer.name("errorMessage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorMessage)
    }
  }
}
