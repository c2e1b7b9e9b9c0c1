/*
 * Builds the selection for loginWithExternalToken: arguments appInfo, deviceInfo and externalToken
 * bound to variables, and an EntitlementResult whose fields come from EntitlementSelections under
 * a fragment that accepts EntitlementError or EntitlementUserData. The result list mirrors the
 * ones in LoginSelections and RefreshAccessTokenSelections, and the field list is private, exposed
 * through a getter.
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

object LoginWithExternalTokenSelections {
  /**
   * __typename is read first so the result can be identified as EntitlementError or
   * EntitlementUserData; either one receives the EntitlementSelections fields.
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
   * Nests resultFields, so it must come after it. externalToken is a variable reference, so the
   * token value is supplied per request rather than held in this list.
   */
  private val loginWithExternalTokenFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "loginWithExternalToken",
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
              name = "externalToken",
              value = CompiledVariable("externalToken")
              ).build()
          ))
        .selections(resultFields)
        .build()
  )

  /**
   * Hands out the single list built at object initialization; every call returns that same
   * instance.
   */
  public fun getLoginWithExternalTokenFields(): List<CompiledSelection> = loginWithExternalTokenFields
}
