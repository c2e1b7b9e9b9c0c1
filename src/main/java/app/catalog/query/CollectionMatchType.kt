package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CollectionMatchType {
  companion object {
    /**
     * A single immutable instance, shared by all callers of getType.
     */
    private val type: ObjectType = ObjectType.Builder("CollectionMatch").build()

    public fun getType(): ObjectType = type
  }
}
