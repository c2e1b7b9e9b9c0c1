/*
 * Reads and writes one page of publication products: page info, total count and a list of edges.
 * Page info goes through a buffered object, so ProductQueryPageInfoAdapter can read __typename,
 * rewind, and hand the same object to PageInfoFieldsAdapter. Edges are read as a JSON array of
 * PublicationProductWrapper objects without buffering.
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
 * Reads and writes the fields of fragment PublicationProductsConnectionFields.
 */
object ProductQueryAdapter : Adapter<ProductQuery> {
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery {
    var pageInfo: ProductQuery.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<ProductQuery.PublicationProductWrapper>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = ProductQueryPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // Edges use obj() without buffering and list() to read a JSON array. An empty array gives
        // an empty list, which still passes the !! check below.
        2 -> edges = PublicationProductWrapperAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three fields are required. If any one is absent, its local stays null and !! throws.
    return ProductQuery(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductQuery) {
    writer.name("pageInfo")
    ProductQueryPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    PublicationProductWrapperAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object ProductQueryPageInfoAdapter : Adapter<ProductQuery.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // rewind works here because callers wrap this adapter in obj(true). It returns to the start of
    // the object, so PageInfoFieldsAdapter sees every name, including those the loop above passed
    // over.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return ProductQuery.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductQuery.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // PageInfoFields are written without a name of their own, flat inside the pageInfo object
    // after __typename.
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}
