package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueDao
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueDao
import j1.b_2
import model.CatalogQueries
import model.ContentSearchResultComparator
import model.IssuePageComparator
import model.ContentFilter
import app.catalog.model.FetchOptions
import app.catalog.model.Page
import model.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import base.ArgsCompanionBase
import util.getOrThrow

class GraphQLCatalogRepository(
    private val apolloClient: b_2,
    private val apolloCacheClient: b_2,
    private val catalogQueries: CatalogQueries,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
) {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others started in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * The DAO is resolved on first use, not when the repository is constructed.
     */
    private val issueDao: IssueDao by lazy { catalogDatabase.issueDao() }

    private val previewIssueDao: PreviewIssueDao by lazy { catalogDatabase.previewIssueDao() }

    suspend fun saveIssue(issue: Issue): Issue {
        catalogDatabase.runInTransaction {
            issueDao.insert(issue)
        }
        // The row is read back after the transaction commits so the caller gets the stored state;
        // the non-null assertion throws if the insert left no row with this id.
        return issueDao.getById(issue.id)!!
    }

    suspend fun saveIssues(issues: List<Issue>): List<Issue> {
        catalogDatabase.runInTransaction {
            issueDao.insert(issues)
        }
        // Rows come back by id lookup, so their order follows the DAO query rather than the input
        // list; an empty input gives an empty result.
        return issueDao.getByIds(issues.map { it.id })
    }

    suspend fun savePreviewIssue(previewIssue: PreviewIssue): PreviewIssue {
        catalogDatabase.runInTransaction {
            previewIssueDao.insert(previewIssue)
        }
        return previewIssueDao.getById(previewIssue.id)!!
    }

    suspend fun savePreviewIssues(previewIssues: List<PreviewIssue>): List<PreviewIssue> {
        catalogDatabase.runInTransaction {
            previewIssueDao.insert(previewIssues)
        }
        return previewIssueDao.getByIds(previewIssues.map { it.id })
    }

    suspend fun search(
        phrase: String,
        fields: List<SearchField>?,
        findAll: Boolean?,
        fuzzy: Boolean?,
        sortResults: List<ContentSearchResultComparator>?,
        sortPages: List<IssuePageComparator>?,
        contentFilter: ContentFilter?,
        first: Int?,
        after: String?,
        fetchOptions: FetchOptions?,
    ): Page<SearchResult> {
        // Null arguments are passed through as null, leaving each option to the query's own
        // default rather than to a value chosen here.
        val searchQuery = catalogQueries
            .searchContent(
                phrase = phrase,
                fields = fields?.map { it.toCatalogSearchField() },
                findAll = findAll,
                fuzzy = fuzzy,
                sortResults = sortResults?.map { it.toFilterOperation() },
                sortPages = sortPages?.map { it.toStateFilter() },
                filter = contentFilter?.toNestedFilter(),
                first = first,
                after = after,
                includeBundledContent = fetchOptions?.includeBundledContent,
                includeResources = fetchOptions?.includeResources,
                includeBlocks = fetchOptions?.includeBlocks,
                includeHtml = fetchOptions?.includeHtml,
                includeSeoMetadata = fetchOptions?.includeSeoMetadata,
                properties = fetchOptions?.properties?.toCategoryFilter()
            )

        // NetworkFirst tries the network before the normalized cache; any failure in the chain
        // surfaces as an exception from getOrThrow rather than an empty page.
        return apolloClient
            .executeAwait(searchQuery, FetchPolicy.NetworkFirst)
            .map { it.data }
            .map { data ->
                data.catalog.search.contentSearchResponse.toSearchPage { saveIssue(it) }
            }
            .getOrThrow()
    }

    companion object : ArgsCompanionBase()
}
