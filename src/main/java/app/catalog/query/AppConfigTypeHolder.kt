/*
 * Exposes one shared Apollo ObjectType descriptor named AppConfig, built once when the companion
 * initializes.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

public class AppConfigTypeHolder {
  public companion object {
    public val appConfigType: ObjectType = ObjectType.Builder("AppConfig").build()
  }
}
