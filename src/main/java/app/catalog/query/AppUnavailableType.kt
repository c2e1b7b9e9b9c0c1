/*
 * Holds the AppUnavailable object type as a shared value that selections and unions can reference.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "AppUnavailable", a member of the AppStatus union.
 */
public class AppUnavailableType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("AppUnavailable").build()
  }
}
