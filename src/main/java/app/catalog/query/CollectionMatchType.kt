package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CollectionMatchType {
  companion object {
    /**
     * A single immutable instance, shared by all readers of type.
     */
    val type: ObjectType = ObjectType.Builder("CollectionMatch").build()
  }
}
