/*
 * Turns a stored package bundle into an HTTP request in three steps: it finds the bundle's issue
 * in the catalog repository's cache, checks access, and picks the bundle content whose version and
 * name match. Each failing step throws IllegalStateException instead of returning a request.
 */
package kioskcore

import app.content.PackageBundleRequestFactory
import app.issue.ContentIssue
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.kiosk.bundleContents
import com.raltalor.purple.android.kiosk.bundleName
import app.issue.toIssueId
import environment.EnvironmentManager
import okhttp3.Request

/**
 * Builds the download request of a package bundle from the URL the catalog lists for the issue's
 * content. The URL is resolved only for issues the [issueAccessChecker] lets through; for any other
 * issue, and for a bundle the catalog does not list, no request is made.
 */
class CatalogContentUrlResolver(
    private val catalogRepository: GraphQLCatalogRepository,
    environmentManager: EnvironmentManager,
    private val issueAccessChecker: IssueAccessChecker,
) : PackageBundleRequestFactory {

    /**
     * @throws IllegalStateException when the bundle's issue is unknown or not accessible, or lists
     * no such bundle
     */
    override fun createRequest(packageBundle: PackageBundle): Request {
        val issueId = packageBundle.contentId.toIssueId()
        // Looks up the full cached issue first, then falls back to the cached preview issue with
        // the same id.
        val issue: ContentIssue = catalogRepository.getCachedIssue(issueId)
            ?: catalogRepository.getCachedPreviewIssue(issueId)
            ?: throw IllegalStateException("Unknown issue $issueId")
        check(issueAccessChecker.isAccessible(issue)) { "Issue $issueId is not accessible" }
        // Both version and name must match; when several contents match, the first in
        // bundleContents wins.
        val content = issue.bundleContents.firstOrNull {
            it.issueVersion == packageBundle.contentVersion && it.bundleName == packageBundle.name
        } ?: throw IllegalStateException("No content ${packageBundle.name} for issue $issueId")
        // The builder's default method is GET, with no extra headers, and the URL is the content's
        // uri as listed.
        return Request.Builder().url(content.uri).build()
    }
}
