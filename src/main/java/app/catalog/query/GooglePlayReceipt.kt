/*
 * Google Play purchase receipt input whose four fields are all required and non-null.
 */
package app.catalog.query

import com.raltalor.purple.android.catalog.type.PurchaseType

public data class GooglePlayReceipt(
  public val packageName: String,
  public val productId: String,
  public val purchaseToken: String,
  public val purchaseType: PurchaseType,
)
