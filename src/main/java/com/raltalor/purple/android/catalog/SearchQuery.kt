/*
 * Describes the Apollo GraphQL Search operation. The constructor holds the query variables, and
 * the companion holds the operation text, name and identifier that the overridden Query methods
 * pass to the Apollo runtime. Variables go to JSON through the variables adapter, and the response
 * JSON is read back through the response adapter into Data. Data nests Catalog, which nests
 * ContentSearchConnection. The root field built from SearchSelections describes the selection from
 * the catalog field downward.
 */
package com.raltalor.purple.android.catalog

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.SearchField
import com.raltalor.purple.android.catalog.adapter.SearchQuery_ResponseAdapter as DataAdapter
import com.raltalor.purple.android.catalog.adapter.SearchQuery_VariablesAdapter as VariablesAdapter
import app.graphql.adapters.ContentSearchResponse
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.selections.SearchSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ContentFilter
import app.catalog.query.ContentSearchResultComparator
import app.catalog.query.DeviceInfo
import app.catalog.query.IssuePageComparator
import app.catalog.query.PropertyFilter
import app.catalog.query.QueryType

data class SearchQuery(
  val appInfo: AppInfo,
  val deviceInfo: DeviceInfo,
  val authorization: Authorization,
  val phrase: String,
  val fields: Optional<List<SearchField>> = Optional.Absent,
  val findAll: Optional<Boolean> = Optional.Absent,
  val fuzzy: Optional<Boolean> = Optional.Absent,
  val sortResults: Optional<List<ContentSearchResultComparator>> = Optional.Absent,
  val sortPages: Optional<List<IssuePageComparator>> = Optional.Absent,
  val contentFilter: Optional<ContentFilter> = Optional.Absent,
  val first: Optional<Int> = Optional.Absent,
  val after: Optional<String> = Optional.Absent,
  val includeBundledContent: Optional<Boolean> = Optional.Absent,
  val includeResources: Optional<Boolean> = Optional.Absent,
  val includeBlocks: Optional<Boolean> = Optional.Absent,
  val includeHtml: Optional<Boolean> = Optional.Absent,
  val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
  val propertyFilter: Optional<PropertyFilter> = Optional.Absent
) : Query<SearchQuery.Data> {

  companion object {
    /**
     * Returned by id() as this operation's fixed identifier; nothing here computes it from
     * OPERATION_DOCUMENT, so editing the text leaves it unchanged.
     */
    const val OPERATION_ID: String = "97f1169ca6c0ff30a4fb2671bf627acf8a5abe3b8e86115c5c57b5b90abbf463"
    /**
     * ${'$'} inserts a literal dollar sign so GraphQL variable names are not taken as Kotlin
     * string templates. The text holds the Search query and every fragment it uses. Inside it,
     * sortPages sorts pagesConnection within IssueSearchResultFields, and propertyFilter filters
     * properties within ContentMetadataFields; neither is an argument of contentSearchConnection
     * itself.
     */
    val OPERATION_DOCUMENT: String
      get() = "query Search(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}authorization: Authorization!, ${'$'}phrase: String!, ${'$'}fields: [SearchField!], ${'$'}findAll: Boolean, ${'$'}fuzzy: Boolean, ${'$'}sortResults: [ContentSearchResultComparator!], ${'$'}sortPages: [IssuePageComparator!], ${'$'}contentFilter: ContentFilter, ${'$'}first: Int, ${'$'}after: String, ${'$'}includeBundledContent: Boolean! = false , ${'$'}includeResources: Boolean! = false , ${'$'}includeBlocks: Boolean! = false , ${'$'}includeHtml: Boolean! = false , ${'$'}includeContentSeoMetadata: Boolean! = false , ${'$'}propertyFilter: PropertyFilter) { catalog(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, authorization: ${'$'}authorization) { contentSearchConnection(searchPhrase: ${'$'}phrase, searchFields: ${'$'}fields, findAllWords: ${'$'}findAll, fuzzyMatching: ${'$'}fuzzy, sort: ${'$'}sortResults, contentFilter: ${'$'}contentFilter, first: ${'$'}first, after: ${'$'}after) { __typename ...SearchResultConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: ${'$'}propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: ${'$'}includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment IssueSearchResultFields on IssueSearchResult { issue { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...IssueMetadataFields } pagesConnection(sort: ${'$'}sortPages) { pageInfo { __typename ...PageInfoFields } totalCount edges { pageHit: node { excerpt pageIndex pageLabel pageNumber pageTitle elementAlias } } } }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: ${'$'}includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: ${'$'}includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: ${'$'}includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: ${'$'}includeHtml) previewContentHtml @include(if: ${'$'}includeHtml) resources @include(if: ${'$'}includeResources) { __typename ...ResourceFields } previewResources @include(if: ${'$'}includeResources) { __typename ...ResourceFields } }  fragment PostSearchResultFields on PostSearchResult { excerpt post { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } }  fragment BundleMetadataFields on Bundle { authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: ${'$'}includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment BundleSearchResultFields on BundleSearchResult { bundle { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...BundleMetadataFields } posts { __typename ...PostSearchResultFields } }  fragment SearchResultConnectionFields on CatalogSearchConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { contentSearchResult: node { __typename ... on IssueSearchResult { __typename ...IssueSearchResultFields } ... on PostSearchResult { __typename ...PostSearchResultFields } ... on BundleSearchResult { __typename ...BundleSearchResultFields } } } }"

    /**
     * Matches the name given after query in OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "Search"
  }

  /**
   * name(), id() and document() return companion values, so they are the same for every instance
   * whatever its variables.
   */
  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Hands this whole instance to the variables adapter, passing customScalarAdapters on for any
   * custom scalar types among the variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter so that it reads the response as a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = DataAdapter.obj()

  /**
   * The root is a field named data of QueryType, with the catalog selections from SearchSelections
   * beneath it, which mirrors the shape of Data below.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type).selections(SearchSelections.catalogSelections).build()

  /**
   * Top of the parsed response, holding the single catalog field the query selects.
   */
  data class Data(
    val catalog: Catalog
  ) : Query.Data

  /**
   * Holds the one connection requested under catalog with the search phrase, fields, sorting,
   * filter and paging arguments.
   */
  data class Catalog(
    val contentSearchConnection: ContentSearchConnection
  )

  /**
   * __typename is the concrete GraphQL type name returned by the server. The page info, total
   * count and result edges selected by the SearchResultConnectionFields fragment are held as a
   * ContentSearchResponse.
   */
  data class ContentSearchConnection(
    val __typename: String,
    val searchResultConnectionFields: ContentSearchResponse
  )

}
