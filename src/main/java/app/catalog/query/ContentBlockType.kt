/*
 * Supplies the ContentBlock object type, which PostSelections uses as the element type of its
 * block lists.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "ContentBlock", one block of a post's content tree.
 */
public class ContentBlockType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ContentBlock").build()
  }
}
