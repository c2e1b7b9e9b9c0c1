/*
 * Holds the ObjectType for schema name CatalogAppSettingsConnection, shared through the companion.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class CatalogAppSettingsConnectionType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CatalogAppSettingsConnection").build()
  }
}
