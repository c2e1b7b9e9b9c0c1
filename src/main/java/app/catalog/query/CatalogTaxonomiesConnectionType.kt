/*
 * Supplies the object type for pages of taxonomies; no fields or interfaces are declared on it.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "CatalogTaxonomiesConnection".
 */
public class CatalogTaxonomiesConnectionType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("CatalogTaxonomiesConnection").build()
  }
}
