/*
 * Supplies the MenuItem object type as one shared companion value for selections.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "MenuItem".
 */
public class MenuItemType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("MenuItem").build()
  }
}
