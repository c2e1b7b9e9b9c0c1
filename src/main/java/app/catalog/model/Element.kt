package app.catalog.model

/**
 * An element of a collection: its id and its kind, such as "content".
 */
interface Element {
    val id: String
    val type: String
}
