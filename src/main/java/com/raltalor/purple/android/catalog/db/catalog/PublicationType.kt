/*
 * Lists the publication kinds the catalog database stores. The mappers convert it to and from the
 * schema's enum by constant name.
 */
package com.raltalor.purple.android.catalog.db.catalog

/**
 * Type of a stored publication, with the names of the catalog's PublicationType. Stored by name; a
 * name read back that is not listed here maps to [KIOSK] (see CatalogTypeConverters).
 */
enum class PublicationType {
    KIOSK,
    BLOG
}
