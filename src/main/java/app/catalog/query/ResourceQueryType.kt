/*
 * Supplies the Resource object type used for a post's resource lists.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "Resource".
 */
public class ResourceQueryType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Resource").build()
  }
}
