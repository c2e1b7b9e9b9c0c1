/*
 * Converts a paginated connection object between JSON and IssueSearchResultFields.PagesConnection.
 * It hands pageInfo, totalCount and edges to PageInfoAdapter, IntAdapter and a list of EdgeAdapter
 * objects. fromJson fills three nullable slots as names are matched and then requires all three;
 * toJson writes the same three names in a fixed order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ConnectionAdapter : Adapter<IssueSearchResultFields.PagesConnection> {
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields.PagesConnection {
    var pageInfo: IssueSearchResultFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<IssueSearchResultFields.Edge>? = null

    while (true) {
      // selectName returns the matched position in RESPONSE_NAMES, so for {"totalCount": 3,
      // "edges": [], "pageInfo": {...}} the slots fill in the order 1, 2, 0; any other result ends
      // the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = PageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> edges = EdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If a field never arrived, its slot is still null and the !! throws NullPointerException.
    return IssueSearchResultFields.PagesConnection(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!
    )
  }

  /**
   * Only names and values are written here, so the caller must already have opened the enclosing
   * JSON object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields.PagesConnection) {
    writer.name("pageInfo")
    PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)

    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

    writer.name("edges")
    EdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}
