/*
 * Supplies the Menu object type, built once in its companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "Menu".
 */
public class Menu {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Menu").build()
  }
}
