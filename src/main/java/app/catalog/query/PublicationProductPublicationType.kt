/*
 * Exposes the GraphQL object type "PublicationProductPublication" through a single companion-level
 * value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class PublicationProductPublicationType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("PublicationProductPublication").build()
  }
}
