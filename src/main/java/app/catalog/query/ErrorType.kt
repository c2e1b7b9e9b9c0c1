/*
 * Holds the InterfaceType for schema name Error, shared via companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.InterfaceType

class ErrorType {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Error").build()
  }
}
