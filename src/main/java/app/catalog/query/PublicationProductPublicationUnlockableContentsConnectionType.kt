/*
 * Exposes the GraphQL object type "PublicationProductPublicationUnlockableContentsConnection"
 * through a single companion-level value, declaring no interfaces.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class PublicationProductPublicationUnlockableContentsConnectionType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("PublicationProductPublicationUnlockableContentsConnection").build()
  }
}
