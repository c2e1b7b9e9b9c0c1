/*
 * Holds one shared Apollo ObjectType for the GraphQL type AppAvailable.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class AppAvailableType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AppAvailable").build()
  }
}
