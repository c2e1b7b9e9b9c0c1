/*
 * Converts GooglePlayReceiptMutation's data object to and from Data, which holds one
 * googlePlayReceipts object. That object carries a hasErrors flag and a list of receipts, each
 * made of a purchaseTokenHash and a success flag. The three adapters nest in that order: the outer
 * one calls GooglePlayReceipts, which calls Receipt once per list element. None of them rewinds,
 * so plain obj() wrappers are enough, and every field is required, with a missing one throwing
 * NullPointerException at its !!.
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
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation

/**
 * Reads the response of [GooglePlayReceiptMutation] into its Data.
 */
object GooglePlayReceiptMutation_ResponseAdapter : Adapter<GooglePlayReceiptMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("googlePlayReceipts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GooglePlayReceiptMutation.Data {
    var _googlePlayReceipts: GooglePlayReceiptMutation.GooglePlayReceipts? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Plain obj() is enough here because GooglePlayReceipts reads each name once and never
        // rewinds.
        0 -> _googlePlayReceipts = GooglePlayReceipts.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GooglePlayReceiptMutation.Data(
      googlePlayReceipts = _googlePlayReceipts!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GooglePlayReceiptMutation.Data,
  ) {
    writer.name("googlePlayReceipts")
    GooglePlayReceipts.obj().toJson(writer, customScalarAdapters, value.googlePlayReceipts)
  }

  object GooglePlayReceipts : Adapter<GooglePlayReceiptMutation.GooglePlayReceipts> {
    /**
     * selectName returns 0 for hasErrors and 1 for receipts, matching the branches below; any
     * other result ends the loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("hasErrors", "receipts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GooglePlayReceiptMutation.GooglePlayReceipts {
      var _hasErrors: Boolean? = null
      var _receipts: List<GooglePlayReceiptMutation.Receipt>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasErrors = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Reads a JSON array as one Receipt object per element; an empty array gives an empty
          // list, which is accepted, while a missing array fails at the !! below.
          1 -> _receipts = Receipt.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Names may arrive in either order; if one appears twice, the later value replaces the
      // earlier one.
      return GooglePlayReceiptMutation.GooglePlayReceipts(
        hasErrors = _hasErrors!!,
        receipts = _receipts!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GooglePlayReceiptMutation.GooglePlayReceipts,
    ) {
      writer.name("hasErrors")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasErrors)
      writer.name("receipts")
      // Writes a JSON array in list order, each element as its own object with purchaseTokenHash
      // then success.
      Receipt.obj().list().toJson(writer, customScalarAdapters, value.receipts)
    }
  }

  object Receipt : Adapter<GooglePlayReceiptMutation.Receipt> {
    private val RESPONSE_NAMES: List<String> = listOf("purchaseTokenHash", "success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GooglePlayReceiptMutation.Receipt {
      var _purchaseTokenHash: String? = null
      var _success: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _purchaseTokenHash = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, an element holding only success: true, with no purchaseTokenHash, throws
      // NullPointerException here rather than yielding a partial Receipt.
      return GooglePlayReceiptMutation.Receipt(
        purchaseTokenHash = _purchaseTokenHash!!,
        success = _success!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GooglePlayReceiptMutation.Receipt,
    ) {
      writer.name("purchaseTokenHash")
      StringAdapter.toJson(writer, customScalarAdapters, value.purchaseTokenHash)
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
