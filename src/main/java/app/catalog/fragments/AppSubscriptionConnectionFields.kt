/*
 * Describes, as Apollo compiled selections, the response shape of a paged list of app
 * subscriptions: page info, a total count and a non-null list of edges. The public fields list is
 * the entry point, and each private list is the sub-selection of one of its object fields. Data
 * nests as edges, then node read under the alias subscription, then the AppSubscriptionFields
 * fragment plus the ids of that subscription's publications. Kotlin initializes object properties
 * top to bottom, so each private list must stay above the list that uses it.
 */
package app.catalog.fragments

import app.catalog.query.AppSubscriptionType
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.Publication
import app.catalog.query.StringScalar
import app.catalog.query.SubscriptionEdge
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection

/**
 * Compiled selections of a paged list of app subscriptions.
 */
public object AppSubscriptionConnectionFields {
  /**
   * Pairs __typename with a fragment on PageInfo, so the runtime can check the type name before
   * applying PageInfoFields; the type condition and the single possible type are the same name.
   */
  private val pageInfoFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "PageInfo",
        possibleTypes = listOf("PageInfo")
      ).selections(PageInfoFields.fields)
      .build()
  )

  private val nodeIdFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = CompiledNotNullType(IdScalarType.type)
      ).build()
  )

  private val nodeFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "AppSubscription",
        possibleTypes = listOf("AppSubscription")
      ).selections(AppSubscriptionFields.fields)
      .build(),
      CompiledField.Builder(
        name = "publications",
        type = CompiledNotNullType(CompiledListType(CompiledNotNullType(Publication.type)))
      ).selections(nodeIdFields)
      .build()
  )

  /**
   * The schema field node is read under the response key subscription, so a parsed edge looks like
   * {"subscription": {...}} and a lookup by "node" finds nothing.
   */
  private val edgeNodeFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "node",
        type = CompiledNotNullType(AppSubscriptionType.type)
      ).alias("subscription")
      .selections(nodeFields)
      .build()
  )

  public val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "pageInfo",
        type = CompiledNotNullType(PageInfo.type)
      ).selections(pageInfoFields)
      .build(),
      CompiledField.Builder(
        name = "totalCount",
        type = CompiledNotNullType(IntScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "edges",
        type = CompiledNotNullType(CompiledListType(CompiledNotNullType(SubscriptionEdge.type)))
      ).selections(edgeNodeFields)
      .build()
  )
}
