/*
 * Schema descriptor for the GraphQL object type UnlockableContent, built from its name alone.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class UnlockableContentType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("UnlockableContent").build()
  }
}
