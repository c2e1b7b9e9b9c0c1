/*
 * Supplies the BundleSearchResult object type, built once in the companion, for selections on
 * content search results.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * One of the three members of the ContentSearchResult union.
 */
public class BundleSearchResultType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("BundleSearchResult").build()
  }
}
