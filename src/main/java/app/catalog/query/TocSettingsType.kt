/*
 * Exposes the GraphQL object type "TocSettings" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class TocSettingsType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("TocSettings").build()
  }
}
