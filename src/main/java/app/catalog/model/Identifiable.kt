/*
 * Contract for types that expose a read-only string identifier, id.
 */
package app.catalog.model

interface Identifiable {
    val id: String
}
