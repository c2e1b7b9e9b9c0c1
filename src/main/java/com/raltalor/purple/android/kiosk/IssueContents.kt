package com.raltalor.purple.android.kiosk

import app.issue.ContentIssue
import catalogutil.IssueKeys
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The content id under which the package of the issue is kept on the device: its publication id
 * and its own id (see [IssueKeys]), so an issue and its preview have packages of their own.
 */
val ContentIssue.contentId: String
    get() = when (this) {
        is Issue -> IssueKeys.build(entity.publicationId, id)
        is PreviewIssue -> IssueKeys.build(entity.publicationId, id)
        else -> id
    }

/**
 * The issue's content version; 0 for an issue the catalog does not describe.
 */
val ContentIssue.contentVersion: Int
    get() = when (this) {
        is Issue -> version
        is PreviewIssue -> version
        else -> 0
    }

/**
 * The downloadable contents the catalog lists for the issue.
 */
val ContentIssue.issueContents: List<ContentEntity>
    get() = when (this) {
        is Issue -> contents
        is PreviewIssue -> contents
        else -> emptyList()
    }

/**
 * The contents that are downloaded as bundles of the issue's package (archives).
 */
val ContentIssue.bundleContents: List<ContentEntity>
    get() = issueContents.filter { it.contentType == CatalogIssueContentType.CONTENT_BUNDLE }

/**
 * The name of the package bundle of this content: the last segment of its URL's path.
 */
val ContentEntity.bundleName: String
    get() = uri.toHttpUrlOrNull()?.pathSegments?.lastOrNull { it.isNotEmpty() } ?: uri

