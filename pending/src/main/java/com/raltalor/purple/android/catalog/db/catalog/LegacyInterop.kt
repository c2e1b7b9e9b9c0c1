/*
 * Splits stored issue-content rows by content type into the older asset and content-bundle lists,
 * wrapping each matching row's content id, issue id and file path in one legacy content object.
 * Rows of other types are dropped.
 */
package com.raltalor.purple.android.catalog.db.catalog

import com.raltalor.purple.android.catalog.db.catalog.ContentEntity as IssueContentEntity
import catalogdb.LegacyIssueContent
import model.Asset
import model.ContentBundle

internal fun List<IssueContentEntity>.assets(): List<Asset> {
    return asSequence()
        .filter { it.contentType == CatalogIssueContentType.ASSET }
        .map { LegacyIssueContent(it.contentId, it.issueId, it.filePath) }
        .toList()
}

internal fun List<IssueContentEntity>.contentBundles(): List<ContentBundle> {
    return asSequence()
        .filter { it.contentType == CatalogIssueContentType.CONTENT_BUNDLE }
        .map { LegacyIssueContent(it.contentId, it.issueId, it.filePath) }
        .toList()
}
