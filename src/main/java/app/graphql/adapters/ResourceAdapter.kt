/*
 * Two adapters that turn an issue's file entries into ResourcesFields.Resource and
 * ResourcesFields.PreviewResource and back. Both follow the same steps: read __typename, rewind,
 * and let IssueResourceFieldsAdapter read the whole object again. When writing, both put
 * __typename and those fields into one JSON object. They differ only in the type they build.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads one file of an issue: __typename, then IssueResourceFields from the same object.
 */
object ResourceAdapter : Adapter<ResourcesFields.Resource> {
  /**
   * Fields other than __typename are skipped by selectName here and read after the rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourcesFields.Resource {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinding needs a reader that can go back, such as the buffered one obj(true) provides.
    // IssueResourceFieldsAdapter then reads from the object's first field.
    reader.rewind()
    val issueResourceFields = IssueResourceFieldsAdapter.fromJson(reader, customScalarAdapters)
    return ResourcesFields.Resource(
      __typename = __typename!!,
      issueResourceFields = issueResourceFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourcesFields.Resource) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    IssueResourceFieldsAdapter.toJson(writer, customScalarAdapters, value.issueResourceFields)
  }
}

/**
 * Reads one file of an issue preview: __typename, then IssueResourceFields from the same object.
 */
object PreviewResourceAdapter : Adapter<ResourcesFields.PreviewResource> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourcesFields.PreviewResource {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Same rewind as in ResourceAdapter, here for a preview file.
    reader.rewind()
    val issueResourceFields = IssueResourceFieldsAdapter.fromJson(reader, customScalarAdapters)
    return ResourcesFields.PreviewResource(
      __typename = __typename!!,
      issueResourceFields = issueResourceFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourcesFields.PreviewResource) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    IssueResourceFieldsAdapter.toJson(writer, customScalarAdapters, value.issueResourceFields)
  }
}
