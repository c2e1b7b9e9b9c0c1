/*
 * A SearchResult for one issue together with its page hits. contentType defaults to
 * ContentType.ISSUE, so callers need not pass it.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName as GraphField

data class IssueSearchResult(
    @GraphField("contentType")
    override val contentType: ContentType = ContentType.ISSUE,
    @GraphField("issue")
    val issue: CatalogIssue,
    @GraphField("pageHits")
    val pageHits: List<PageHit>
) : SearchResult
