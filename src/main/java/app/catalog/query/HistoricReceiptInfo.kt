/*
 * Supplies the HistoricReceiptInfo object type as one shared value, built when its companion first
 * loads.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "HistoricReceiptInfo" of an app subscription.
 */
public class HistoricReceiptInfo {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("HistoricReceiptInfo").build()
  }
}
