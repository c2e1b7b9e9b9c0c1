/*
 * Turns the JSON answer of the app metadata query into AppMetadataQuery.Data and back. Data's
 * fromJson reads the catalog object through the nested Catalog adapter, which reads
 * activePurchases as a list of PurchaseOption values. toJson writes the same two levels in the
 * same shape.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.PurchaseOptionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AppMetadataQuery
import com.raltalor.purple.android.catalog.type.PurchaseOption

/**
 * Reads the response of [AppMetadataQuery] into its Data.
 */
object AppMetadataQuery_ResponseAdapter : Adapter<AppMetadataQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppMetadataQuery.Data {
    var _catalog: AppMetadataQuery.Catalog? = null
    while (true) {
      // selectName yields 0 for catalog. Any other result ends the loop, and the object is then
      // built from what was read.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws a NullPointerException when catalog never appeared, so a response without it
    // fails here rather than giving a Data with no catalog.
    return AppMetadataQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AppMetadataQuery.Data,
  ) {
    writer.name("catalog")
    // obj() wraps the nested adapter, so the catalog is written as its own JSON object.
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<AppMetadataQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("activePurchases")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppMetadataQuery.Catalog {
      var _activePurchases: List<PurchaseOption>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array, each element through PurchaseOptionAdapter. An empty array
          // gives an empty list, while a missing field fails at the !! below.
          0 -> _activePurchases = PurchaseOptionAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppMetadataQuery.Catalog(
        activePurchases = _activePurchases!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AppMetadataQuery.Catalog,
    ) {
      writer.name("activePurchases")
      PurchaseOptionAdapter.list().toJson(writer, customScalarAdapters, value.activePurchases)
    }
  }
}
