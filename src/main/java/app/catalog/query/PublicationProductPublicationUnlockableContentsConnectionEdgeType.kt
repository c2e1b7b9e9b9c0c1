/*
 * Exposes the GraphQL object type "PublicationProductPublicationUnlockableContentsConnectionEdge"
 * through a single companion-level value, declaring no interfaces.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class PublicationProductPublicationUnlockableContentsConnectionEdgeType() {
  companion object  {
    val type: ObjectType =
        ObjectType.Builder("PublicationProductPublicationUnlockableContentsConnectionEdge").build()
  }
}
