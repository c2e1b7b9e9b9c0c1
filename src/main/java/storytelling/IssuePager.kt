package storytelling

import app.issue.IssueVersion
import com.raltalor.purple.android.catalog.type.TocStyle
import com.raltalor.purple.android.commons.bundle.ContentBundle

/**
 * What the issue pager shows and offers: the issue's content and the reader's options for it.
 *
 * @property issueId the id of the issue in the catalog
 * @property contentId the id of the issue's downloaded content
 */
class IssuePager(
    val issueId: String,
    val contentId: String,
    val contentName: String,
    val contentVersion: Int,
    val contentBundle: ContentBundle,
    val isPreview: Boolean,
    val isTocButtonDisabled: Boolean,
    val tocStyle: TocStyle,
    val isTocPageLabelsEnabled: Boolean,
    val isSharingEnabled: Boolean,
    val isShareIconEnabled: Boolean,
    val isPageSharingEnabled: Boolean,
    val isBookmarkingEnabled: Boolean
) {
    /**
     * The version of the content the pager shows.
     */
    val issueInfo: IssueVersion
        get() = IssueVersion(contentId, contentVersion)
}
