/*
 * Schema descriptor for the root GraphQL Query object type, built from its name alone.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class QueryType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
