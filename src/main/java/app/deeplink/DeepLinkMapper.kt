package app.deeplink

import android.net.Uri
import java.util.regex.Pattern

/**
 * Maps legacy deep links to internal app URLs.
 */
object DeepLinkMapper {

    /**
     * Keys must equal the whole link, so a link with any extra query or suffix misses here and
     * falls through to the regex and pkitem checks.
     */
    private val actionUrls = mapOf(
        "pkapp:action/openKiosk" to "purple://kiosk/open",
        "pkapp:action/openChannelFeed" to "purple://kiosk/feed/open",
        "pkapp:action/openSubscriptions" to "purple://kiosk/subscriptions/open",
        "pkapp:action/openBookmarks" to "purple://app/bookmarks/open",
        "pkapp:action/openFeedback" to "purple://app/feedback/mail/open",
        "pkapp:action/openAppInformation" to "purple://app/info/open",
        "pkapp:action/openSettings" to "purple://app/settings/open",
        "pkapp:action/openTOC" to "purple://content/toc/open",
        "purple://app/share_app_or_issue_or_content" to "purple://app/share_app_or_issue_or_page"
    )
    private val patternUrls = mapOf(
        "pkapp:action/openIssueByID/(.*)" to "purple://kiosk/issue/(.*)/open.*",
        "pkapp:action/showDynamicContent/(.*)" to "purple://app/resource/dynamic/(.*)",
        "pkapp:action/purchase/(.*)" to "purple://kiosk/products/(.*)/purchase",
        "pkapp:action/shareContentPage/(.*)" to "purple://content/page/alias/(.*)/share",
        "pkapp:navigate/alias/(.*)" to "purple://content/page/alias/(.*)/open",
        "pkapp:navigate/index/(.*)" to "purple://content/page/index/(.*)/open"
    )

    /**
     * Map the given legacy URL to an internal App URL.
     *
     * @return  The mapped URL, the given URL if there was no mapping, or null if the given URL was null.
     */
    @JvmStatic
    fun String?.map(): String? {
        if (this == null) {
            return null
        }

        actionUrls[this]?.let {
            return it
        }

        // Each pattern is recompiled on every call and tried in map order, and matches() needs the
        // entire string to fit.
        patternUrls.forEach { (legacyUrl, targetUrl) ->
            val pattern = Pattern.compile(legacyUrl)
            val matcher = pattern.matcher(this)
            if (matcher.matches()) {
                return targetUrl.replace("(.*)", matcher.group(1) ?: "")
            }
        }

        // item link only
        if (Pattern.compile("pkitem://purple/(.*)").matcher(this).matches()) {
            val parsedUri = Uri.parse(this)
            val pathSegments = parsedUri.pathSegments
            val pubKey = if (pathSegments.size > 0) pathSegments[0] else null
            // a ".." segment is mapped to the current issue
            val issueId = if (!pubKey.isNullOrBlank() && "..".equals(pubKey, ignoreCase = true)) "current" else pubKey
            // With no path segments there is no issue, and the link stays as it came.
            val pageId = if (pathSegments.size > 1) pathSegments[1] else null

            val fragment = parsedUri.fragment
            val query = parsedUri.query

            val urlString = if (pathSegments.size > 1) {
                val wildcard = Pattern.quote("(.*)")
                val urlTemplate = "purple://kiosk/issue/(.*)/page/(.*)/open.*"
                urlTemplate.replaceFirst(
                    wildcard.toRegex(),
                    issueId!!
                )
                    .replaceFirst(wildcard.toRegex(), pageId!!)
            } else {
                "purple://kiosk/issue/(.*)/open.*".replace("(.*)", issueId ?: return this)
            }

            // Strips the literal .* left over from the templates. The query and fragment are added
            // only afterwards, so they are not touched.
            var url = urlString.replace(".*", "")
            if (query != null && query.isNotBlank()) {
                url = "${url}?$query"
            }

            if (fragment != null && fragment.isNotBlank()) {
                url = "${url}#$fragment"
            }

            return url
        }

        return this
    }
}
