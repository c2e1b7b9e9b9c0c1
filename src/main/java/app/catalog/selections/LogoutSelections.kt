/*
 * Holds the one-field selection for logout, whose result is a non-null Boolean scalar, so the
 * field has arguments but no sub-selections, no __typename and no fragment.
 */
package app.catalog.selections

import app.catalog.query.BooleanScalarType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object LogoutSelections {
  /**
   * accessToken and refreshToken, along with appInfo and deviceInfo, are bound as variable
   * references; the list is private and reached only through getLogoutFields().
   */
  private val logoutFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "logout",
          type = BooleanScalarType.type.notNull()
      )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "accessToken",
              value = CompiledVariable("accessToken")
              ).build(),
          CompiledArgument.Builder(
              name = "appInfo",
              value = CompiledVariable("appInfo")
              ).build(),
          CompiledArgument.Builder(
              name = "deviceInfo",
              value = CompiledVariable("deviceInfo")
              ).build(),
          CompiledArgument.Builder(
              name = "refreshToken",
              value = CompiledVariable("refreshToken")
              ).build()
          ))
        .build()
  )

  /**
   * Returns the list built once at object initialization.
   */
  public fun getLogoutFields(): List<CompiledSelection> = logoutFields
}
