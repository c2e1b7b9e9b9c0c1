/*
 * Supplies the RedirectMatch object type, which Match lists as the last member of its union.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "RedirectMatch", a member of the Match union.
 */
public class RedirectMatchType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("RedirectMatch").build()
  }
}
