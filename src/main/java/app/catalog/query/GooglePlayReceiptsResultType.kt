/*
 * Holds the ObjectType for GooglePlayReceiptsResult, created once in the companion.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class GooglePlayReceiptsResultType {
  companion object {
    val type: ObjectType = ObjectType.Builder("GooglePlayReceiptsResult").build()
  }
}
