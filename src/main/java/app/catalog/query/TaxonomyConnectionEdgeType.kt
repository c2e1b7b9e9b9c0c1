/*
 * Holds one compiled ObjectType named CatalogTaxonomiesConnectionEdge, built once when its
 * companion object initializes.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogTaxonomiesConnectionEdge".
 */
public class TaxonomyConnectionEdgeType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogTaxonomiesConnectionEdge").build()
  }
}
