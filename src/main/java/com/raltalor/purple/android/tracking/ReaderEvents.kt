/*
 * Builds the reader's events as ActionEvent or ViewEvent subclasses whose parameter maps are
 * joined from small helper maps with Kotlin's map plus, where a later map's key replaces an
 * earlier one. The order therefore decides which value wins. optionalParams or trackingProperties
 * always come first, so a caller's entry under "content_id", "issue_id", "page_id" or "type" is
 * overwritten by the event's own value. For example, IssueOpened with trackingProperties
 * {"content_id": "x", "section": "s"} and contentId "42" carries content_id "42" and keeps section
 * "s". Every value is a String, so the page index and the version are turned into strings with
 * toString.
 */
package com.raltalor.purple.android.tracking

import app.issue.ContentIssue
import app.issue.IssueVersion
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils

/*
 * The reader's tracking events: what the user opens, reads and shares in an issue. Each carries the
 * content (issue package) id and name, and the page or issue it is about.
 */

private fun contentParams(contentId: String, contentName: String) =
    mapOf("content_id" to contentId, "content_name" to contentName)

/**
 * A null page, which ContentOpenedUrl allows, adds no page keys at all rather than empty values. A
 * page always adds all three keys, and a missing id or title becomes "". A page with a null id,
 * index 3 and no localized title gives page_id "", page_index "3" and page_title "".
 */
private fun pageParams(content: Content?): Map<String, String> = if (content == null) emptyMap() else mapOf(
    "page_id" to content.id.orEmpty(),
    "page_index" to content.pageIndex.toString(),
    "page_title" to ContentBundleUtils.getLocalizedText(content.titles).orEmpty()
)

/**
 * issue_name is the issue's own contentName. It does not depend on the contentName argument that
 * contentParams puts under content_name, so the two can differ within one event.
 */
private fun issueParams(issue: ContentIssue) = mapOf("issue_id" to issue.id, "issue_name" to issue.contentName)

/** The reader of a preview closed it. */
class ContentClosed(contentId: String, contentName: String) : ActionEvent("content_closed", contentParams(contentId, contentName))

/** A metric that the page's custom data names for tracking, sent while the page is shown. */
class ContentMetric(contentId: String, contentName: String, content: Content, key: String, value: String) :
    ActionEvent("content_metric", contentParams(contentId, contentName) + pageParams(content) + mapOf("metric" to key, "value" to value))

/** A link or file opened from a page. */
class ContentOpenedUrl(url: String, contentId: String, contentName: String, content: Content?) :
    ActionEvent("content_opened_url", contentParams(contentId, contentName) + pageParams(content) + ("url" to url))

/** The reading of a content version paused (the preview ended). */
class ContentPause(issueInfo: IssueVersion) :
    ActionEvent("content_pause", mapOf("content_id" to issueInfo.contentId, "version" to issueInfo.version.toString()))

/** A page of an issue was shown, with the tracking type of the way it was opened. */
class PageTrackingEvent(type: String, issue: ContentIssue, content: Content, optionalParams: Map<String, String>) :
    ActionEvent("page_tracking", optionalParams + issueParams(issue) + pageParams(content) + ("type" to type))

/** A page was shown. */
class PageViewedEvent(contentId: String, contentName: String, content: Content) :
    ActionEvent("page_viewed", contentParams(contentId, contentName) + pageParams(content))

/** The reader shared an issue; fragments around the reader may [put] more parameters. */
class IssueShareEvent(contentId: String, contentName: String, issue: ContentIssue, optionalParams: Map<String, String>) :
    ActionEvent("content_share", optionalParams + contentParams(contentId, contentName) + issueParams(issue))

/** The table of contents was opened. */
class ToolsOpened(contentId: String, contentName: String, issue: ContentIssue, optionalParams: Map<String, String>) :
    ActionEvent("tools_opened", optionalParams + contentParams(contentId, contentName) + issueParams(issue))

/** The table of contents of a preview was opened. */
class ToolsOpenedPreview(contentId: String, contentName: String, issue: ContentIssue, optionalParams: Map<String, String>) :
    ActionEvent("tools_opened_preview", optionalParams + contentParams(contentId, contentName) + issueParams(issue))

/** The screen of a content's page. */
class ContentStarted(contentId: String, contentName: String, content: Content) :
    ViewEvent("content_started", contentParams(contentId, contentName) + pageParams(content))

/** The screen of an issue, with the tracking type of the way it was opened. */
class ContentTrackingConfig(type: String, issue: ContentIssue, optionalParams: Map<String, String>) :
    ViewEvent("content_tracking_config", optionalParams + issueParams(issue) + ("type" to type))

/** An issue was opened in the reader, with its publication's and its own tracking properties. */
class IssueOpened(contentId: String, contentName: String, trackingProperties: Map<String, String>) :
    ViewEvent("issue_opened", trackingProperties + contentParams(contentId, contentName))

/** The screen of a page, with the tracking type of the way the issue was opened. */
class PageScreenView(type: String, issue: ContentIssue, content: Content, optionalParams: Map<String, String>) :
    ViewEvent("page_screen_view", optionalParams + issueParams(issue) + pageParams(content) + ("type" to type))

/** The screen of the table of contents. */
class TocScreenView(contentId: String, contentName: String, issue: ContentIssue) :
    ViewEvent("toc_screen_view", contentParams(contentId, contentName) + issueParams(issue))
