/*
 * Holds the ObjectType named Catalog, built once and shared via companion.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CatalogType {
  companion object {
    val type: ObjectType = ObjectType.Builder("Catalog").build()
  }
}
