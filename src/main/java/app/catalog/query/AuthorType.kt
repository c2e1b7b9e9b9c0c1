/*
 * Supplies the Author object type that PostSelections uses as the element type of a post's authors
 * list.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "Author" of a post or bundle.
 */
public class AuthorType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Author").build()
  }
}
