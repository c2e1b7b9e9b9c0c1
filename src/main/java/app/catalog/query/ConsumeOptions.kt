/*
 * Input with a required transactionId; contentIds is omitted unless given, never null.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

public data class ConsumeOptions(
  public val contentIds: Optional<List<String>> = Optional.Absent,
  public val transactionId: String,
)
