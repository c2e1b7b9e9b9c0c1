/*
 * Exposes the GraphQL object type "TaxonomyMatch" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class TaxonomyMatchType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("TaxonomyMatch").build()
  }
}
