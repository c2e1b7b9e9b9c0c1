/*
 * Provides a single shared Apollo ObjectType descriptor for AppDynamicResourcesInfo, created once
 * in the companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class AppDynamicResourcesInfoTypeHolder {
  public companion object {
    public val appDynamicResourcesInfoType: ObjectType =
        ObjectType.Builder("AppDynamicResourcesInfo").build()
  }
}
