/*
 * Exposes the GraphQL object type "AppSetting" through a single companion-level value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class AppSettingType() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("AppSetting").build()
  }
}
