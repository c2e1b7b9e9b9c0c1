package com.raltalor.purple.android.kiosk

import app.issue.ContentIssue
import catalogutil.IssueKeys
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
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


/**
 * The issue's content version, as the reader names it.
 */
val ContentIssue.version: Int
    get() = contentVersion

/**
 * Whether this is the preview of an issue.
 */
val ContentIssue.isPreview: Boolean
    get() = this is PreviewIssue

/**
 * The issue's alias (a preview's is that of its issue); null when it has none.
 */
val ContentIssue.alias: String?
    get() = when (this) {
        is Issue -> alias
        is PreviewIssue -> issue.alias
        else -> null
    }

/**
 * The publication of the issue; null for an issue the catalog does not describe.
 */
val ContentIssue.publication: PublicationEntity?
    get() = when (this) {
        is Issue -> publication
        is PreviewIssue -> issue.publication
        else -> null
    }

/**
 * The properties of the issue that its tracking events carry.
 */
val ContentIssue.trackingProperties: Map<String, String>
    get() = when (this) {
        is Issue -> entity.properties
        is PreviewIssue -> issue.entity.properties
        else -> emptyMap()
    }

/**
 * The properties of the publication that the tracking events of its issues carry.
 */
val PublicationEntity?.trackingProperties: Map<String, String>
    get() = this?.properties.orEmpty()
