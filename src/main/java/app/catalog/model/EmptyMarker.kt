/*
 * Declares an interface with no members, so implementing it adds only a type tag.
 */
package app.catalog.model

interface EmptyMarker
