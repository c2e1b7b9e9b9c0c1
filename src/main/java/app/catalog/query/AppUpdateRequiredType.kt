/*
 * Provides the AppUpdateRequired object type as a single instance, built once when the companion
 * loads.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "AppUpdateRequired", a member of the AppStatus union.
 */
public class AppUpdateRequiredType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("AppUpdateRequired").build()
  }
}
