package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment IssueMetadataFields on Issue: download sizes of the issue and its preview (none when the
 * issue has no preview) and its page count.
 */
data class ContentSizeFields(
    val contentLength: Long,
    val previewContentLength: Long?,
    val numberOfPages: Int,
) : Fragment.Data
