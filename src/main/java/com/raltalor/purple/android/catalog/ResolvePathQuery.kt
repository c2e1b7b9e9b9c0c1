/*
 * Describes the ResolvePath GraphQL query for the Apollo client. The app info, device info,
 * authorization and path segments go out as variables through the variables adapter. The response
 * adapter reads catalog.lookupPathSegments into Data. Each LookupPathSegment carries its
 * identifier and a list of matches. Each Match keeps __typename plus one nullable member per
 * possible match type, which callers test to learn what the segment resolved to.
 */
package com.raltalor.purple.android.catalog

import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType
import app.catalog.selections.PathSegmentLookupSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.adapter.ResolvePathQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.ResolvePathQuery_VariablesAdapter
import com.raltalor.purple.android.catalog.type.ContentType
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * Looks up what each segment of a web path stands for in the catalog (`lookupPathSegments`): a
 * taxonomy, a collection, a content or a redirect. Segments are passed in order as one list and
 * come back one result per segment.
 */
data class ResolvePathQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val pathSegments: List<String>
) : Query<ResolvePathQuery.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "ResolvePath"

    /**
     * The operation id is a hash of DOCUMENT and must change whenever the query text changes.
     */
    override fun id(): String = "943620adc93b79180327011c26d703ccf2ce86067f4c33737049c7dcdd117902"

    override fun adapter(): Adapter<Data> = ResolvePathQuery_ResponseAdapter.obj()

    /**
     * Builds the compiled form of the selection: a root named data, typed as the schema's query
     * type, with the catalog selections under it.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = QueryType.type)
                .selections(PathSegmentLookupSelections.getCatalogFields())
                .build()
    }

    /**
     * All four variables are declared non-null in DOCUMENT, and pathSegments is a non-null list of
     * non-null strings, so every one must be written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      ResolvePathQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    data class Data(
        val catalog: Catalog
    ) : Query.Data

    data class Catalog(
        val lookupPathSegments: List<LookupPathSegment>
    )

    /**
     * The result for one path segment; a segment may match several catalog items.
     */
    data class LookupPathSegment(
        val __typename: String,
        val identifier: String,
        val matches: List<Match>
    )

    /**
     * One match, told apart by __typename; exactly one of the on* members is set.
     */
    data class Match(
        val __typename: String,
        val onTaxonomyMatch: OnTaxonomyMatch?,
        val onCollectionMatch: OnCollectionMatch?,
        val onContentMatch: OnContentMatch?,
        val onRedirectMatch: OnRedirectMatch?
    )

    /**
     * parentIdentifier is the only nullable field here, so a taxonomy match may come without a
     * parent identifier.
     */
    data class OnTaxonomyMatch(
        val id: String,
        val taxonomyType: String,
        val name: String,
        val identifier: String,
        val parentIdentifier: String?
    )

    data class OnCollectionMatch(
        val id: String,
        val name: String
    )

    /**
     * postType may be null, while contentType is read as the ContentType enum.
     */
    data class OnContentMatch(
        val id: String,
        val contentType: ContentType,
        val postType: String?
    )

    /**
     * target, statusCode and redirectType are all non-null, so each is present whenever the match
     * is a redirect.
     */
    data class OnRedirectMatch(
        val id: String,
        val identifier: String,
        val redirectType: RedirectType,
        val target: String,
        val statusCode: Int
    )

    /**
     * DOCUMENT asks for __typename on every match, which is what lets the response fill the right
     * on* member.
     */
    companion object {
        const val DOCUMENT = "query ResolvePath(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$pathSegments: [String!]!) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { lookupPathSegments(pathSegments: \$pathSegments) { __typename identifier matches { __typename ... on TaxonomyMatch { id taxonomyType name identifier parentIdentifier } ... on CollectionMatch { id name } ... on ContentMatch { id contentType postType } ... on RedirectMatch { id identifier redirectType target statusCode } } } } }"
    }
}
