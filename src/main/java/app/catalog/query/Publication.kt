/*
 * Supplies the Publication object type as one value built in the companion.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "Publication".
 */
public class Publication {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Publication").build()
  }
}
