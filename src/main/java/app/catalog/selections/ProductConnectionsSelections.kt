/*
 * Builds one catalog query tree that reads three connections side by side: contents, subscriptions
 * and publication products, each with its own result list of __typename plus a fragment. All three
 * are narrowed by the same productId variable, which is wrapped in an object-valued filter
 * argument, so a single request returns all three connections for one product. Result lists are
 * declared first, then connectionFields nests them, and catalogFields nests that and is the public
 * entry point.
 */
package app.catalog.selections

import app.catalog.fragments.AppSubscriptionConnectionFields
import app.catalog.fragments.ContentPageSelections
import app.catalog.fragments.PublicationProductConnectionSelections
import app.catalog.query.CatalogContentsConnectionType
import app.catalog.query.CatalogPublicationProductsConnectionType
import app.catalog.query.CatalogSubscriptionsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object ProductConnectionsSelections {
  /**
   * The ContentPageSelections fields apply only when __typename reads CatalogContentsConnection;
   * __typename itself is always selected.
   */
  private val contentsResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "CatalogContentsConnection",
          possibleTypes = listOf("CatalogContentsConnection")
      ).selections(ContentPageSelections.fields).build()
  )

  /**
   * Same shape as the contents list, with the AppSubscriptionConnectionFields fields guarded by
   * the type CatalogSubscriptionsConnection.
   */
  private val subscriptionsResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "CatalogSubscriptionsConnection",
          possibleTypes = listOf("CatalogSubscriptionsConnection")
      ).selections(AppSubscriptionConnectionFields.fields).build()
  )

  /**
   * Reuses PublicationProductConnectionSelections.selections, the same inner list
   * CatalogPublicationProductsSelections uses, but this result list is a separate instance local
   * to this object.
   */
  private val publicationProductsResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "CatalogPublicationProductsConnection",
          possibleTypes =
              listOf("CatalogPublicationProductsConnection")
      ).selections(PublicationProductConnectionSelections.selections).build()
  )

  /**
   * Each field gets an alias, so the response keys are contents, subscriptions and
   * publicationProducts while the server still resolves contentsConnection,
   * subscriptionsConnection and publicationProductsConnection. The filter value is a nested map
   * with the variable at its leaf; with productId set to p1 it resolves to {productId: {value:
   * p1}}, and the same value goes to all three fields. None of these fields takes after, first or
   * sort, so only filter is sent.
   */
  private val connectionFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "contentsConnection",
          type = CatalogContentsConnectionType.catalogContentsConnection.notNull()
      ).alias("contents")
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "filter",
              value = mapOf("productId" to mapOf("value" to CompiledVariable("productId")))
              ).build()
          ))
        .selections(contentsResultFields)
        .build(),
      CompiledField.Builder(
          name = "subscriptionsConnection",
          type = CatalogSubscriptionsConnectionType.type.notNull()
      ).alias("subscriptions")
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "filter",
              value = mapOf("productId" to mapOf("value" to CompiledVariable("productId")))
              ).build()
          ))
        .selections(subscriptionsResultFields)
        .build(),
      CompiledField.Builder(
          name = "publicationProductsConnection",
          type = CatalogPublicationProductsConnectionType.type.notNull()
      ).alias("publicationProducts")
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "filter",
              value = mapOf("productId" to mapOf("value" to CompiledVariable("productId")))
              ).build()
          ))
        .selections(publicationProductsResultFields)
        .build()
  )

  /**
   * Public outermost catalog field taking appInfo, authorization and deviceInfo from variables;
   * its children are the three aliased connections in connectionFields.
   */
  val catalogFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "catalog",
          type = CatalogType.type.notNull()
      )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "appInfo",
              value = CompiledVariable("appInfo")
              ).build(),
          CompiledArgument.Builder(
              name = "authorization",
              value = CompiledVariable("authorization")
              ).build(),
          CompiledArgument.Builder(
              name = "deviceInfo",
              value = CompiledVariable("deviceInfo")
              ).build()
          ))
        .selections(connectionFields)
        .build()
  )
}
