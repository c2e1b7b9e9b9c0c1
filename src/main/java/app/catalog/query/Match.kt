/*
 * Builds the PathSegmentMatch union over taxonomy, collection, content and redirect matches; the
 * Kotlin class is named Match rather than after the schema name.
 */
package app.catalog.query

import com.apollographql.apollo3.api.UnionType

/**
 * Union "PathSegmentMatch": what a looked-up path segment resolves to.
 */
public class Match {
  public companion object {
    public val type: UnionType = UnionType("PathSegmentMatch", TaxonomyMatchType.type,
        CollectionMatchType.type, ContentMatchType.type, RedirectMatchType.type)
  }
}
