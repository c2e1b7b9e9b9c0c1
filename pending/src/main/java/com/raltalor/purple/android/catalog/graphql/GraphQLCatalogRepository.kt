package com.raltalor.purple.android.catalog.graphql

import apollo.ApolloClient
import base.ArgsCompanionBase
import app.catalog.model.CatalogIssueState
import app.catalog.model.CatalogService
import app.catalog.model.StringFilter
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity as Content2
import com.raltalor.purple.android.catalog.db.catalog.ContentDao
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueDao
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueDao
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity as Publication
import catalogutil.IssueKeys
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import kotlinx.coroutines.CoroutineScope

class GraphQLCatalogRepository(
    private val apolloClient: ApolloClient,
    private val noCacheApolloClient: ApolloClient,
    private val queryProvider: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val appCoroutineScope: CoroutineScope
) {
    companion object : ArgsCompanionBase()

    /**
     * The DAOs are fetched lazily, so the database is only asked for them on first use by a save.
     */
    private val issueContentDao: ContentDao by lazy {
        catalogDatabase.contentDao()
    }

    private val issueDao: IssueDao by lazy {
        catalogDatabase.issueDao()
    }

    private val previewIssueDao: PreviewIssueDao by lazy {
        catalogDatabase.previewIssueDao()
    }

    private fun insertIssue(issueEntity: Issue) {
        issueDao.upsert(issueEntity.entity)
    }

    private fun insertIssueContent(contentEntity: Content2) {
        issueContentDao.upsert(contentEntity)
    }

    private fun insertPreviewIssue(previewIssueEntity: PreviewIssue) {
        previewIssueDao.upsert(previewIssueEntity.entity)
    }

    private fun insertPublication(publicationEntity: Publication) {
        // The publication DAO is fetched on each call rather than cached like the others.
        catalogDatabase.publicationDao().upsert(publicationEntity)
    }

    private fun saveIssueWithContents(issue: Issue) {
        // The publication and the issue are written before any content row, so content rows
        // referring to this issue id are never stored ahead of their issue.
        insertPublication(issue.publication)
        insertIssue(issue)
        // Stored contents whose uri no longer occurs in the issue are deleted
        val storedContents = issueContentDao.findByIssueId(issue.id)
        // Removing stored rows before the upsert loop means a content still listed by the issue is
        // kept and then overwritten, so only rows with a uri absent from the issue disappear. If
        // the issue lists no contents, every stored content of that issue is deleted.
        issueContentDao.delete(storedContents.filter { storedContent ->
            issue.contents.none { it.uri == storedContent.uri }
        })
        for (content in issue.contents) {
            insertIssueContent(content)
        }
    }

    private fun saveIssuesWithContents(issues: List<Issue>) {
        // Each issue is pruned and rewritten in turn, so a failure partway leaves earlier issues
        // updated and later ones unchanged. Duplicate issues in the list are simply written twice,
        // the last one winning.
        for (issue in issues) {
            insertPublication(issue.publication)
            insertIssue(issue)
            // Stored contents whose uri no longer occurs in the issue are deleted
            val storedContents = issueContentDao.findByIssueId(issue.id)
            // Matching is done on uri alone, so two contents with equal uri but different hash or
            // size count as the same entry here, and the later upsert replaces the stored values.
            issueContentDao.delete(storedContents.filter { storedContent ->
                issue.contents.none { it.uri == storedContent.uri }
            })
            for (content in issue.contents) {
                insertIssueContent(content)
            }
        }
    }

    private fun savePreviewIssueWithContents(previewIssue: PreviewIssue) {
        // A preview issue carries its full issue, and both the publication and that issue are
        // upserted first, so the preview row never stands without the issue it points to.
        insertPublication(previewIssue.issue.publication)
        insertIssue(previewIssue.issue)
        insertPreviewIssue(previewIssue)
        // Stored contents whose uri no longer occurs in the preview issue are deleted
        val storedContents = issueContentDao.findByPreviewIssueId(previewIssue.id)
        // The stale set is looked up by preview issue id, not by the wrapped issue's id, so
        // contents stored under the plain issue are not touched by this pruning.
        issueContentDao.delete(storedContents.filter { storedContent ->
            previewIssue.contents.none { it.uri == storedContent.uri }
        })
        for (content in previewIssue.contents) {
            insertIssueContent(content)
        }
    }

    private fun savePreviewIssuesWithContents(previewIssues: List<PreviewIssue>) {
        for (previewIssue in previewIssues) {
            insertPublication(previewIssue.issue.publication)
            insertIssue(previewIssue.issue)
            insertPreviewIssue(previewIssue)
            // Stored contents whose uri no longer occurs in the preview issue are deleted
            val storedContents = issueContentDao.findByPreviewIssueId(previewIssue.id)
            issueContentDao.delete(storedContents.filter { storedContent ->
                previewIssue.contents.none { it.uri == storedContent.uri }
            })
            for (content in previewIssue.contents) {
                insertIssueContent(content)
            }
        }
    }

    /**
     * Builds a filter that matches by the listed values only; exact and pattern are left null. An
     * empty list yields a filter with no values.
     */
    private fun List<String>.createFilter(): StringFilter {
        return StringFilter(
            exact = null,
            pattern = null,
            values = this
        )
    }

    private suspend fun getIssueState(
        publicationId: String,
        issueId: String,
        version: Int
    ): CatalogIssueState {
        // The content status is looked up by the key built from publication id and issue id
        // together with the version, so the same issue id under another publication or version
        // gives a separate state.
        val contentStatus = issueContentManager.value.fetchContentStatus(
            IssueKeys.build(publicationId, issueId),
            version
        )
        return toIssueState(contentStatus, issueId)
    }

}
