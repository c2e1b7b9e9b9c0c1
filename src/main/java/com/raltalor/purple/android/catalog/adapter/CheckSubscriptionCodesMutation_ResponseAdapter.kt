/*
 * Turns the JSON answer of the subscription-code check into CheckSubscriptionCodesData and back,
 * over three levels. The data holds subscriptionCodes, which holds a codes array, and each element
 * holds a code string and a valid flag. Each level has its own adapter, and the outer ones call
 * the inner ones through obj() and, for the array, list().
 */
package com.raltalor.purple.android.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation

/**
 * Reads the response of [CheckSubscriptionCodesMutation] into its Data.
 */
object CheckSubscriptionCodesMutation_ResponseAdapter : Adapter<CheckSubscriptionCodesMutation.CheckSubscriptionCodesData> {
  private val RESPONSE_NAMES: List<String> = listOf("subscriptionCodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation.CheckSubscriptionCodesData {
    // A missing subscriptionCodes field leaves the value null, and the !! in the return then
    // throws.
    var _subscriptionCodes: CheckSubscriptionCodesMutation.SubscriptionCodes? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _subscriptionCodes = SubscriptionCodes.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CheckSubscriptionCodesMutation.CheckSubscriptionCodesData(
      subscriptionCodes = _subscriptionCodes!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CheckSubscriptionCodesMutation.CheckSubscriptionCodesData,
  ) {
    writer.name("subscriptionCodes")
    SubscriptionCodes.obj().toJson(writer, customScalarAdapters, value.subscriptionCodes)
  }

  object SubscriptionCodes : Adapter<CheckSubscriptionCodesMutation.SubscriptionCodes> {
    private val RESPONSE_NAMES: List<String> = listOf("codes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation.SubscriptionCodes {
      var _codes: List<CheckSubscriptionCodesMutation.SubscriptionCode2>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj().list() reads a JSON array of objects, one SubscriptionCode2 per element in array
          // order. An empty array gives an empty list.
          0 -> _codes = SubscriptionCode2.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CheckSubscriptionCodesMutation.SubscriptionCodes(
        codes = _codes!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CheckSubscriptionCodesMutation.SubscriptionCodes,
    ) {
      writer.name("codes")
      // Writes the codes back as an array in list order, each element as its own object.
      SubscriptionCode2.obj().list().toJson(writer, customScalarAdapters, value.codes)
    }
  }

  object SubscriptionCode2 : Adapter<CheckSubscriptionCodesMutation.SubscriptionCode2> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "valid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation.SubscriptionCode2 {
      // Both fields are required. An element with a code and valid true gives SubscriptionCode2
      // with that code and true, while an element without valid throws at valid!!.
      var _code: String? = null
      var _valid: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _valid = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CheckSubscriptionCodesMutation.SubscriptionCode2(
        code = _code!!,
        valid = _valid!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CheckSubscriptionCodesMutation.SubscriptionCode2,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("valid")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.valid)
    }
  }
}
