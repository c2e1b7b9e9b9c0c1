/*
 * Supplies the PathSegmentLookupResult object type; only its schema name is set on the builder.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "PathSegmentLookupResult".
 */
public class PathSegmentLookupResultType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("PathSegmentLookupResult").build()
  }
}
