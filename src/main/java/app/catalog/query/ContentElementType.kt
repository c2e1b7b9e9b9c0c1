/*
 * Supplies the ContentElement object type as a single companion value for selections on collection
 * elements.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "ContentElement", the only member of the CollectionElement union.
 */
public class ContentElementType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ContentElement").build()
  }
}
