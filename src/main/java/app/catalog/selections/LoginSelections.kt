/*
 * Describes the login field's selection: four arguments bound to the variables appInfo,
 * deviceInfo, password and username, and a result in which __typename decides whether the
 * EntitlementSelections fields apply. The result is typed as EntitlementResult, with
 * EntitlementError and EntitlementUserData given as its concrete types.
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

/**
 * Selection tree for the login mutation field, built once when the object is first touched and
 * shared by every caller through loginFields.
 */
object LoginSelections {
  /**
   * The fragment lists two possible types, so the same EntitlementSelections fields are applied
   * whether the response reports EntitlementError or EntitlementUserData; __typename is what tells
   * the two apart in the parsed result.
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
   * password and username appear only as variable names, so the credentials are never stored in
   * this static tree and are supplied with each request. resultFields must be declared above,
   * since this initializer reads it.
   */
  val loginFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "login",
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
              name = "password",
              value = CompiledVariable("password")
              ).build(),
          CompiledArgument.Builder(
              name = "username",
              value = CompiledVariable("username")
              ).build()
          ))
        .selections(resultFields)
        .build()
  )
}
