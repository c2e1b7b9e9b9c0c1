/*
 * Builds the selection for refreshAccessToken: appInfo, deviceInfo and refreshToken are bound to
 * variables, and the EntitlementResult is read as __typename plus the EntitlementSelections
 * fields. The shape matches the login selections, with refreshToken taking the place of the
 * credential arguments.
 */
package app.catalog.selections

import app.catalog.fragments.EntitlementSelections
import app.catalog.query.EntitlementResultType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object RefreshAccessTokenSelections {
  /**
   * The fragment accepts EntitlementError or EntitlementUserData, and __typename tells which of
   * the two the response holds.
   */
  private val resultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "EntitlementResult",
          possibleTypes = listOf(
            "EntitlementError",
            "EntitlementUserData"
          )
      ).selections(EntitlementSelections.selections).build()
  )

  /**
   * Public and built after resultFields, which it nests; refreshToken is a variable reference
   * supplied per request.
   */
  val refreshAccessTokenFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "refreshAccessToken",
          type = EntitlementResultType.type.notNull()
      )
        .arguments(listOf(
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
        .selections(resultFields)
        .build()
  )
}
