package app.graphql.adapters

/**
 * One edge { menu } of fragment MenuFields.
 */
data class PageEdge(
    val menu: PageConnection.Menu,
)
