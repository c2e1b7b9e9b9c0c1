package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.kiosk.IssueContentManager
import common.ArgsCompanionBase
import com.raltalor.purple.android.catalog.db.catalog.Issue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.catalog.model.CatalogService
import app.catalog.model.ContentFilter
import app.catalog.model.ContentTypeFilter
import app.catalog.model.Page
import util.getOrThrow

class GraphQLCatalogRepository(
    private val apolloClient: ApolloClient,
    private val apolloCacheClient: ApolloClient,
    private val catalogQueries: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val scope: CoroutineScope,
) {

    suspend fun getLocalIssueDetails(
        issueIds: List<String>,
        aliases: List<String>,
        externalIds: List<String>,
        useVariantIds: Boolean
    ): List<Issue> {
        // The loop keeps requesting pages, passing each page's cursor as the next "after", until
        // hasNextPage is false, so the whole result comes back as one list. The first request is
        // made with a null cursor.
        return withContext(Dispatchers.b()) {
            val issues = ArrayList<Issue>()
            var cursor: String? = null
            do {
                val page = getLocalIssueDetailsPage(
                    issueIds = issueIds,
                    aliases = aliases,
                    externalIssueIds = externalIds,
                    after = cursor,
                    useCache = useVariantIds
                )
                issues.addAll(page.nodes)
                cursor = page.cursor
            } while (page.hasNextPage)
            issues
        }
    }

    suspend fun getLocalIssueDetailsPage(
        issueIds: List<String>?,
        aliases: List<String>?,
        externalIssueIds: List<String>?,
        after: String?,
        useCache: Boolean
    ): Page<Issue> {
        // Preview prefixes are stripped before filtering, so preview and regular ids match the
        // same issue. A null list adds no filter.
        val issueIdFilter = issueIds?.map { it.stripPreviewPrefix() }
            ?.createFilter()
            ?.let { ContentFilter(issueId = it) }
        val aliasFilter = aliases
            ?.createFilter()
            ?.let { ContentFilter(issueAlias = it) }
        val externalIdFilter = externalIssueIds
            ?.createFilter()
            ?.let { ContentFilter(externalIssueId = it) }
        // Issue content matching any of the given id, alias or external id filters
        val queryFilter = ContentFilter(
            and = listOf(
                ContentFilter(contentType = ContentTypeFilter(contentType = ContentType.ISSUE)),
                ContentFilter(or = listOfNotNull(issueIdFilter, aliasFilter, externalIdFilter))
            )
        )
        // The flag is named useCache, yet the cache-backed client and NetworkFirst are not chosen
        // together: true picks this.apolloClient with NetworkFirst, false picks apolloCacheClient
        // with NetworkOnly.
        val apolloClient = if (useCache) this.apolloClient else apolloCacheClient
        val fetchPolicy = if (useCache) FetchPolicy.NetworkFirst else FetchPolicy.NetworkOnly
        return catalogQueries.queryUnlockables(
            filter = queryFilter.getNestedFilter(),
            after = after
        ).executeAwait(apolloClient, fetchPolicy)
            .map { it.data }
            .map { data ->
                val connection = data.catalog.content.contentConnection
                // Each node is converted with asIssue, and the page keeps the connection's
                // totalCount together with its paging info.
                connection.pageInfo.pageInfoFragment.toPage(connection.totalCount) {
                    connection.nodes.map { node -> node.asIssue() }
                }
            }
            .getOrThrow()
    }

    companion object : ArgsCompanionBase()
}
