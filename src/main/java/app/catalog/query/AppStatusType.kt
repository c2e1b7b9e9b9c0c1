/*
 * Describes the GraphQL union AppStatus, whose members are the available, unavailable and
 * update-required object types.
 */
package app.catalog.query

import com.apollographql.apollo3.api.UnionType

public class AppStatusType {
  public companion object {
    public val type: UnionType = UnionType("AppStatus", AppAvailableType.type, AppUnavailableType.type,
        AppUpdateRequiredType.type)
  }
}
