/*
 * Holds the ObjectType named PostSearchResult, shared through the companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class PostSearchResultType {
  companion object {
    val type: ObjectType = ObjectType.Builder("PostSearchResult").build()
  }
}
