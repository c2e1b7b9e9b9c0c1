/*
 * Writes a Google Play purchase receipt into a request JSON object as packageName, productId,
 * purchaseToken and purchaseType, all required. There is no reading path.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Write-only: serialises a receipt as input; fromJson always throws.
 */
object GooglePlayReceiptInputAdapter : com.apollographql.apollo3.api.Adapter<app.catalog.query.GooglePlayReceipt> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.catalog.query.GooglePlayReceipt {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: app.catalog.query.GooglePlayReceipt,
  ) {
    // All four fields are required and always written, in this fixed order, with no Optional
    // checks.
    writer.name("packageName")
    // The three string fields use the non-null StringAdapter with no Optional or nullable wrapper.
    // None of them can be sent as null or left out.
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, `value`.packageName)
    writer.name("productId")
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, `value`.productId)
    writer.name("purchaseToken")
    // The token is written exactly as the receipt holds it; nothing here checks or changes it.
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, `value`.purchaseToken)
    writer.name("purchaseType")
    // purchaseType goes through its enum adapter, so it is sent as the raw string.
    app.catalog.adapter.PurchaseTypeAdapter.toJson(writer, customScalarAdapters, `value`.purchaseType)
  }
}
