/*
 * Converts AppSubscriptionAdditionalBackIssueUnlocksUnit to and from a JSON string. Reading looks
 * up the raw string, and writing emits the stored raw value.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.AppSubscriptionAdditionalBackIssueUnlocksUnit

object AppSubscriptionUnlocksUnitAdapter :
    com.apollographql.apollo3.api.Adapter<AppSubscriptionAdditionalBackIssueUnlocksUnit> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): AppSubscriptionAdditionalBackIssueUnlocksUnit {
    // The !! turns a null string into an exception before the lookup runs.
    val rawValue = reader.nextString()!!
    return AppSubscriptionAdditionalBackIssueUnlocksUnit.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AppSubscriptionAdditionalBackIssueUnlocksUnit
  ) {
    // Writes rawValue rather than the constant's Kotlin name, so the output matches the form that
    // fromJson reads.
    writer.value(value.rawValue)
  }
}
