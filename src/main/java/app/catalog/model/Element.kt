/*
 * Declares the id and kind that every collection element exposes to readers.
 */
package app.catalog.model

/**
 * An element of a collection: its id and its kind, such as "content". A collection's elements page
 * holds them as [EmptyMarker]s.
 */
interface Element : EmptyMarker {
    val id: String
    val type: String
}
