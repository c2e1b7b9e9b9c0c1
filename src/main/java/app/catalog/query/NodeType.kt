/*
 * Supplies the Taxonomy object type, which PostSelections uses for a post's taxonomies list.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "Taxonomy", the node of a taxonomies connection.
 */
public class NodeType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Taxonomy").build()
  }
}
