/*
 * Schema descriptor for the GraphQL object type Redirect, built from its name alone.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class RedirectType2 {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Redirect").build()
  }
}
