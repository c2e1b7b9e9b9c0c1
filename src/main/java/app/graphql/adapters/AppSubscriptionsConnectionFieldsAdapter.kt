/*
 * Turns the JSON of one subscriptions page into AppSubscriptionsConnectionFields and back. The
 * page adapter hands pageInfo to SubscriptionsPageInfoAdapter, which reads __typename and then
 * replays the object for PageInfoFieldsAdapter. It hands each edge to SubscriptionEdgeAdapter,
 * which passes the subscription object on to PublicationProductsAdapter. The shape matches the
 * app-settings adapters: reads happen from inside an object, writes produce bare pairs, and a
 * missing required field throws at !!.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment AppSubscriptionsConnectionFields.
 */
object AppSubscriptionsConnectionFieldsAdapter : Adapter<AppSubscriptionsConnectionFields> {
  /**
   * The branch numbers in fromJson are indices here: pageInfo 0, totalCount 1, edges 2.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionsConnectionFields {
    var pageInfo: AppSubscriptionsConnectionFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<AppSubscriptionsConnectionFields.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers pageInfo so SubscriptionsPageInfoAdapter can rewind it.
        0 -> pageInfo = SubscriptionsPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // Example: "edges":[] reads as an empty list, which is kept; only a missing edges key
        // throws at edges!!.
        2 -> edges = SubscriptionEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSubscriptionsConnectionFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  /**
   * Mirrors fromJson: the same three names, in the same order, with the same wrappers.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionsConnectionFields) {
    writer.name("pageInfo")
    SubscriptionsPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    SubscriptionEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object SubscriptionsPageInfoAdapter : Adapter<AppSubscriptionsConnectionFields.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionsConnectionFields.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind goes back to the start of the buffered object; without it PageInfoFieldsAdapter would
    // find no names left to read.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return AppSubscriptionsConnectionFields.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionsConnectionFields.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The PageInfoFields pairs are written into the same object after __typename, not under a key.
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one edge { subscription } of a subscriptions page.
 */
object SubscriptionEdgeAdapter : Adapter<AppSubscriptionsConnectionFields.Edge> {
  private val RESPONSE_NAMES = listOf("subscription")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionsConnectionFields.Edge {
    var subscription: AppSubscriptionsConnectionFields.Data? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The subscription object is buffered with obj(true) before PublicationProductsAdapter
        // reads it, and the same wrapper is used when writing it back.
        0 -> subscription = PublicationProductsAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSubscriptionsConnectionFields.Edge(
      subscription = subscription!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionsConnectionFields.Edge) {
    writer.name("subscription")
    PublicationProductsAdapter.obj(true).toJson(writer, customScalarAdapters, value.subscription)
  }
}
