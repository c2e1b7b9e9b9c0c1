/*
 * Converts one page of search hits between JSON and ContentSearchResponse. The page adapter reads
 * pageInfo through ContentSearchPageInfoAdapter, totalCount as an int and edges through
 * ContentSearchResultAdapter. ContentSearchResultItemAdapter turns a single hit into a result
 * whose issue, post or bundle part is filled according to __typename. Adapters that read
 * __typename and then rewind need their object buffered, as obj(true) does for pageInfo. The
 * toJson methods put each fragment's fields flat beside __typename.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes the fields of fragment SearchResultConnectionFields.
 */
object ContentSearchResponseAdapter : Adapter<ContentSearchResponse> {
  /**
   * The list's order fixes the branch indices: 0 is pageInfo, 1 is totalCount and 2 is edges.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchResponse {
    var pageInfo: ContentSearchResponse.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<ContentSearchResponse.ContentSearchData>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = ContentSearchPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // Each edges element is read as an object; an empty array yields an empty list.
        2 -> edges = ContentSearchResultAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // pageInfo, totalCount and edges are all required; any absent key makes its !! throw a
    // NullPointerException.
    return ContentSearchResponse(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSearchResponse) {
    writer.name("pageInfo")
    ContentSearchPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    ContentSearchResultAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object ContentSearchPageInfoAdapter : Adapter<ContentSearchResponse.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchResponse.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind is needed because PageInfoFieldsAdapter must see the whole object, including keys
    // before or after __typename.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    // __typename!! throws when the key is absent, but only after the page info fields were read.
    return ContentSearchResponse.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSearchResponse.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one search hit: the part of the type named by __typename.
 */
object ContentSearchResultItemAdapter : Adapter<ContentSearchResponse.ContentSearchResult> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchResponse.ContentSearchResult {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // check fails with IllegalStateException when __typename is absent, because every type test
    // below depends on it.
    check(__typename != null) { "__typename was not found" }
    var onIssueSearchResult: ContentSearchResponse.Data? = null
    // The three tests are independent. For example, __typename PostSearchResult fails the first
    // and third tests and fills only onPostSearchResult, while an unknown typename leaves all
    // three parts null.
    if (possibleTypes("IssueSearchResult").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // Rewinding before each part lets its adapter read the hit object from its first key.
      reader.rewind()
      // ThumbnailTypenameAdapter builds the ContentSearchResponse.Data issue part from the same
      // object.
      onIssueSearchResult = ThumbnailTypenameAdapter.fromJson(reader, customScalarAdapters)
    }
    var onPostSearchResult: ContentSearchResponse.PostResult? = null
    if (possibleTypes("PostSearchResult").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPostSearchResult = PostSearchResultWrapperAdapter.fromJson(reader, customScalarAdapters)
    }
    var onBundleSearchResult: ContentSearchResponse.BundleResult? = null
    if (possibleTypes("BundleSearchResult").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onBundleSearchResult = BundleSearchResultWrapperAdapter.fromJson(reader, customScalarAdapters)
    }
    return ContentSearchResponse.ContentSearchResult(
      __typename = __typename,
      onIssueSearchResult = onIssueSearchResult,
      onPostSearchResult = onPostSearchResult,
      onBundleSearchResult = onBundleSearchResult,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSearchResponse.ContentSearchResult) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Only non-null parts are written, each flat into the hit object after __typename, so a parsed
    // hit writes back the same parts it was read with.
    if (value.onIssueSearchResult != null) {
      ThumbnailTypenameAdapter.toJson(writer, customScalarAdapters, value.onIssueSearchResult)
    }
    if (value.onPostSearchResult != null) {
      PostSearchResultWrapperAdapter.toJson(writer, customScalarAdapters, value.onPostSearchResult)
    }
    if (value.onBundleSearchResult != null) {
      BundleSearchResultWrapperAdapter.toJson(writer, customScalarAdapters, value.onBundleSearchResult)
    }
  }
}

/**
 * Reads a hit in a post: __typename, then PostSearchResultFields from the same object.
 */
object PostSearchResultWrapperAdapter : Adapter<ContentSearchResponse.PostResult> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchResponse.PostResult {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // PostSearchResultFieldsAdapter reads the whole hit object again from the start, so the
    // caller's reader must support rewind.
    reader.rewind()
    val postSearchResultFields = PostSearchResultFieldsAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename throws a NullPointerException only after the post fields were parsed.
    return ContentSearchResponse.PostResult(
      __typename = __typename!!,
      postSearchResultFields = postSearchResultFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSearchResponse.PostResult) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PostSearchResultFieldsAdapter.toJson(writer, customScalarAdapters, value.postSearchResultFields)
  }
}

/**
 * Reads a hit in a bundle: __typename, then BundleSearchResultFields from the same object.
 */
object BundleSearchResultWrapperAdapter : Adapter<ContentSearchResponse.BundleResult> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchResponse.BundleResult {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind lets BundleSearchResultFieldsAdapter see the bundle and posts keys wherever they
    // sit in the object.
    reader.rewind()
    val bundleSearchResultFields = BundleSearchResultFieldsAdapter.fromJson(reader, customScalarAdapters)
    // As in the post wrapper, __typename!! is the last check and throws a NullPointerException
    // when the key was absent.
    return ContentSearchResponse.BundleResult(
      __typename = __typename!!,
      bundleSearchResultFields = bundleSearchResultFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSearchResponse.BundleResult) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The bundle fragment's keys are written beside __typename with no wrapping key, the same flat
    // shape fromJson reads.
    BundleSearchResultFieldsAdapter.toJson(writer, customScalarAdapters, value.bundleSearchResultFields)
  }
}
