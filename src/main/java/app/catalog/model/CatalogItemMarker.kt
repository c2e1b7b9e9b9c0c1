/*
 * Declares an empty interface with no members, usable as a type tag.
 */
package app.catalog.model

@Suppress("unused")
interface CatalogItemMarker
