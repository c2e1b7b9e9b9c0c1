package com.raltalor.purple.android

import android.net.Uri
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialPageInfo
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialPageInfo.InitialElementInfo
import java.util.regex.Matcher
import java.util.regex.Pattern

object KioskDeepLinkParser {

    private val openIssuePattern = Pattern.compile("purple://kiosk/issue/(.*)/open.*")

    private val openIssuePagePattern = Pattern.compile("purple://kiosk/issue/(.*)/page/(.*)/open.*")

    private val aliasPattern = Pattern.compile("^alias/(.+)$")

    /**
     * Accepts digits only, yet toInt still throws NumberFormatException past Int range, e.g.
     * index/99999999999.
     */
    private val indexPattern = Pattern.compile("^index/(\\d+)$")

    private fun parseElementInfo(uri: Uri): OpenContentParams.InitialPageInfo.InitialElementInfo? {
        val fragment = uri.fragment
        return if (!fragment.isNullOrBlank()) {
            val alignment =
                uri.getQueryParameter("align")
                    ?.let { parseAlignment(it) } ?: InitialElementInfo.ContentElementAlignment.TOP_LEFT
            InitialElementInfo(fragment, alignment)
        } else {
            null
        }
    }

    private fun parseAlignment(value: String): InitialElementInfo.ContentElementAlignment {
        // Matches enum names ignoring case; an unknown value falls back to TOP_LEFT, the same as a
        // missing align.
        return InitialElementInfo.ContentElementAlignment.values().firstOrNull {
            it.name.equals(value, ignoreCase = true)
        } ?: InitialElementInfo.ContentElementAlignment.TOP_LEFT
    }

    private fun parseElementPage(uri: Uri): InitialPageInfo? {
        val element = parseElementInfo(uri)

        // A plain issue link yields page info only when it names an element, pointing at index 0;
        // otherwise the result is null.
        return if (element != null) {
            InitialPageInfo(id = null, alias = null, index = 0, initialElement = element)
        } else {
            null
        }
    }

    private fun parseMatchedPage(uri: Uri, matcher: Matcher): InitialPageInfo {
        val pageString = matcher.group(2) ?: ""
        val aliasMatcher = aliasPattern.matcher(pageString)
        val indexMatcher = indexPattern.matcher(pageString)
        val element = parseElementInfo(uri)

        return when {
            aliasMatcher.matches() -> {
                InitialPageInfo(alias = aliasMatcher.group(1), initialElement = element)
            }
            indexMatcher.matches() -> {
                val index = (indexMatcher.group(1) ?: "").toInt()
                InitialPageInfo(index = index, initialElement = element)
            }
            else -> {
                // Any segment that is neither alias/ nor index/<digits> becomes a page id, e.g.
                // "index/x" stays id "index/x".
                InitialPageInfo(id = pageString, initialElement = element)
            }
        }
    }

    @JvmStatic
    fun parseKioskUri(uri: Uri): InitialPageInfo? {
        // Matching uses the whole string, and the trailing .* absorbs query and fragment:
        // …issue/42/page/index/3/open?align=top_left#box gives index 3 and element "box".
        val uriString = uri.toString()
        val openIssuePageMatch = openIssuePagePattern.matcher(uriString)
        val openIssueMatch = openIssuePattern.matcher(uriString)

        return when {
            // Order matters: openIssuePattern also matches every page URI, because its (.*) can
            // span "/page/…".
            openIssuePageMatch.matches() -> parseMatchedPage(uri, openIssuePageMatch)
            openIssueMatch.matches() -> parseElementPage(uri)
            else -> null
        }
    }
}
