/*
 * Describes, in Apollo's compiled form, which fields a query reads under a non-null config root.
 * These are dynamic resources with a URL and a last-modified value, sharing URL templates, and an
 * optional entitlement config. The entitlement config's fields depend on its runtime type, which
 * __typename resolves to either an EntitlementConfig or an OAuthConfig fragment. Leaf lists are
 * declared first and nested upward into __root, which is exposed as selections.
 */
package app.catalog.fragments

import app.catalog.query.AppConfigTypeHolder
import app.catalog.query.AppDynamicResourcesInfoTypeHolder
import app.catalog.query.AppEntitlementConfigType
import app.catalog.query.LongType
import app.catalog.query.SharingConfigType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object ConfigSelections {
  private val __dynamicResources = listOf(
    CompiledField.Builder(
      name = "lastModified",
      type = LongType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = StringScalar.type.notNull()
    ).build()
  )

  private val __entitlement = listOf(
    CompiledField.Builder(name = "dummy", type = StringScalar.type).build()
  )

  private val __oauth = listOf(
    CompiledField.Builder(
      name = "clientId",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tokenUrl",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "loginUrl",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(name = "logoutUrl", type = StringScalar.type).build()
  )

  /**
   * __typename is selected alongside the two fragments so a reader can tell which one applies. An
   * object of type OAuthConfig gets clientId, tokenUrl, loginUrl and logoutUrl, while one of type
   * EntitlementConfig gets only dummy.
   */
  private val __entitlementConfig = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EntitlementConfig",
      possibleTypes = listOf("EntitlementConfig")
    ).selections(__entitlement).build(),
    CompiledFragment.Builder(
      typeCondition = "OAuthConfig",
      possibleTypes = listOf("OAuthConfig")
    ).selections(__oauth).build()
  )

  private val __sharing = listOf(
    CompiledField.Builder(
      name = "appUrlTemplate",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "contentUrlTemplate",
      type = StringScalar.type.notNull()
    ).build()
  )

  /**
   * entitlementConfig has no notNull(), so the response may carry null there, leaving nothing
   * below it to read. The dynamicResources and sharingConfig fields are required.
   */
  private val __config = listOf(
    CompiledField.Builder(
      name = "dynamicResources",
      type = AppDynamicResourcesInfoTypeHolder.appDynamicResourcesInfoType.notNull()
    ).selections(__dynamicResources).build(),
    CompiledField.Builder(
      name = "entitlementConfig",
      type = AppEntitlementConfigType.type
    ).selections(__entitlementConfig).build(),
    CompiledField.Builder(
      name = "sharingConfig",
      type = SharingConfigType.type.notNull()
    ).selections(__sharing).build()
  )

  private val __root = listOf(
    CompiledField.Builder(
      name = "config",
      type = AppConfigTypeHolder.appConfigType.notNull()
    ).selections(__config).build()
  )

  val selections: List<CompiledSelection> = __root
}
