/*
 * Maps an issue search hit to IssueSearchResultFields and back. The outer adapter reads issue and
 * pagesConnection. The issue object goes through IssueSearchResultIssueAdapter wrapped with
 * obj(true), which buffers the object so that adapter can rewind over it once for each fragment it
 * holds. pagesConnection is read with a plain obj().
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment IssueSearchResultFields: the issue and its matching
 * pages.
 */
object IssueSearchResultFieldsAdapter : Adapter<IssueSearchResultFields> {
  private val RESPONSE_NAMES = listOf("issue", "pagesConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields {
    var issue: IssueSearchResultFields.Issue? = null
    var pagesConnection: IssueSearchResultFields.PagesConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) must stay: without the buffer, the rewind calls in
        // IssueSearchResultIssueAdapter would have no stored object to go back to.
        0 -> issue = IssueSearchResultIssueAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> pagesConnection = ConnectionAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required; a missing one throws a NullPointerException at its !!.
    return IssueSearchResultFields(
      issue = issue!!,
      pagesConnection = pagesConnection!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields) {
    writer.name("issue")
    IssueSearchResultIssueAdapter.obj(true).toJson(writer, customScalarAdapters, value.issue)
    writer.name("pagesConnection")
    ConnectionAdapter.obj().toJson(writer, customScalarAdapters, value.pagesConnection)
  }
}

/**
 * Reads the issue of a search hit: its metadata, purchase data and sizes, all from the same object.
 */
object IssueSearchResultIssueAdapter : Adapter<IssueSearchResultFields.Issue> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields.Issue {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each fragment adapter expects to start from the top of the same object, so the cursor goes
    // back before each one. If a rewind were dropped, the next adapter would start at the end of
    // the object and find none of its fields.
    reader.rewind()
    val contentMetadataFields = ContentMetadataFieldsAdapter.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val issueMetadataFields = ContentSizeFieldsAdapter.fromJson(reader, customScalarAdapters)
    return IssueSearchResultFields.Issue(
      __typename = __typename!!,
      contentMetadataFields = contentMetadataFields,
      contentPurchaseDataFields = contentPurchaseDataFields,
      issueMetadataFields = issueMetadataFields,
    )
  }

  /**
   * Writes __typename, then each fragment's fields straight into the same object, in the order
   * fromJson reads them.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields.Issue) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ContentMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.contentMetadataFields)
    PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
    ContentSizeFieldsAdapter.toJson(writer, customScalarAdapters, value.issueMetadataFields)
  }
}
