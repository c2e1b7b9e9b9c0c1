/*
 * Exposes the GraphQL object type "ContentMatch" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class ContentMatchType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("ContentMatch").build()
  }
}
