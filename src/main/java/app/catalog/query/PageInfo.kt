/*
 * Supplies the PageInfo object type, built once and shared through the companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "PageInfo" of every connection.
 */
public class PageInfo {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("PageInfo").build()
  }
}
