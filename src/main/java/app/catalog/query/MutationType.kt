/*
 * Supplies the root Mutation object type as a single shared value built in the companion.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Root "Mutation" object type as Apollo metadata, with no fields.
 */
public class MutationType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Mutation").build()
  }
}
