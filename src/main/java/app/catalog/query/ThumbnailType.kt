/*
 * Exposes the GraphQL object type "Thumbnail" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class ThumbnailType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("Thumbnail").build()
  }
}
