/*
 * Maps home, kiosk, settings, info and onboarding links to fixed navigation actions, and treats
 * every other link as an issue link to open in the reader. openIssue looks the issue up on the IO
 * dispatcher. It prefers a local issue the user may read, then the server's copy, then a preview,
 * and falls back to the issue-not-found action when nothing turns up. All navigation goes through
 * navigate, which switches to the main thread and returns navigateToDestination's result.
 */
package com.raltalor.purple.android

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.content.IssueLookup
import app.deeplink.DeepLinkPatterns
import app.issue.ContentIssue
import com.raltalor.purple.android.R.id as SplashIds
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.isPreview
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.graphql.PREVIEW_ID_PREFIX
import com.raltalor.purple.android.tracking.TrackingManager
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import mu.KLogging
import java.util.regex.Pattern

/**
 * Handles the navigation action URLs of the main activity: home/kiosk, settings, app info,
 * onboarding (opened by hand) and issue (page) links, which open the issue in the reader.
 */
class NavigationActionUrlHandler(
    private val activity: AppCompatActivity,
    private val actionUrlManager: ActionUrlManager,
    private val configurationManager: ConfigurationManager,
    private val environmentManager: EnvironmentManager,
    private val issueLookup: IssueLookup,
    private val trackingManager: TrackingManager,
    private val issueCleanupManager: IssueCleanupManager,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    companion object : KLogging() {
        /**
         * The argument of the reader destination that holds the [OpenContentParams].
         */
        const val ARG_OPEN_CONTENT_PARAMS = "openContentParams"
    }

    /**
     * A fixed list exposed read-only; the three issue patterns are listed too, although
     * handleActionUrl reaches them only through its else branch.
     */
    override val supportedActionUrls: StateFlow<List<Pattern>> = MutableStateFlow(
        listOf(
            DeepLinkPatterns.homeOpenPattern,
            DeepLinkPatterns.kioskOpenPattern,
            DeepLinkPatterns.settingsOpenPattern,
            DeepLinkPatterns.infoOpenPattern,
            DeepLinkPatterns.onboardingStartPattern,
            DeepLinkPatterns.issuePageOpenPattern,
            DeepLinkPatterns.issueByExternalIdPattern,
            DeepLinkPatterns.issueOpenPattern
        )
    )

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val uri = actionUrl.actionUri
        val url = uri.toString()
        return when {
            // Checked in order; home and kiosk links share one action.
            DeepLinkPatterns.homeOpenPattern.matcher(url).matches() ||
                DeepLinkPatterns.kioskOpenPattern.matcher(url).matches() -> navigate(SplashIds.action_open_home)
            DeepLinkPatterns.settingsOpenPattern.matcher(url).matches() -> navigate(SplashIds.action_open_settings)
            DeepLinkPatterns.infoOpenPattern.matcher(url).matches() -> navigate(SplashIds.action_open_info)
            // Any link that none of these match goes to openIssue, which navigates to
            // issue-not-found when no issue pattern matches either.
            DeepLinkPatterns.onboardingStartPattern.matcher(url).matches() -> navigate(SplashIds.action_open_onboarding)
            else -> openIssue(uri)
        }
    }

    /**
     * Opens the issue the link names (by external id, or by id or alias with an optional page) in
     * the reader, looked up locally, then on the server; an unknown issue shows the issue-not-found
     * dialog.
     */
    private suspend fun openIssue(uri: Uri): Boolean {
        val url = uri.toString()
        val byExternalId = DeepLinkPatterns.issueByExternalIdPattern.matcher(url)
        val issuePage = DeepLinkPatterns.issuePageOpenPattern.matcher(url)
        val issue = DeepLinkPatterns.issueOpenPattern.matcher(url)
        // The lookups may hit the database or the server, so they run on the IO dispatcher; only
        // the navigation afterwards returns to the main thread.
        val found: ContentIssue? = withContext(dispatcherProvider.io) {
            when {
                // The external id pattern is tried first, then the page pattern, then the plain
                // issue pattern, so a link matching more than one is read by the earliest;
                // group(1) is asserted non-null.
                byExternalId.matches() -> byExternalId.group(1)!!.let {
                    readableOrPreview(issueLookup.findByExternalId(it)) { issueLookup.findByExternalIdStrict(it) }
                }
                issuePage.matches() -> findIssue(issuePage.group(1)!!)
                issue.matches() -> findIssue(issue.group(1)!!)
                else -> return@withContext null
            }
        }
        // Null covers both a link matching no issue pattern and an issue found nowhere.
        if (found == null) {
            logger.info { "No issue for $url" }
            return navigate(SplashIds.action_open_issue_not_found)
        }
        // External id links always open at the default page (null); the others open at the page
        // KioskDeepLinkParser reads from the link.
        val initialPage = if (byExternalId.matches()) null else KioskDeepLinkParser.parseKioskUri(uri)
        // The found issue supplies the id, name and preview flag, so a preview returned by the
        // lookup opens as a preview.
        val params = OpenContentParams(
            contentId = found.id,
            contentName = found.contentName,
            isPreview = found.isPreview,
            initialPage = initialPage,
            tracking = OpenContentParams.TrackingConfig("deeplink")
        )
        return navigate(SplashIds.action_open_content, ARG_OPEN_CONTENT_PARAMS to params)
    }

    /**
     * The issue [issueId] ("alias/<alias>" names it by alias) of the local catalog, else of the
     * server, which stores it (also in place of a stored issue the user may not read), else its
     * preview, as for a paid issue the user may not read; none when the server cannot be reached either.
     */
    private suspend fun findIssue(issueId: String): ContentIssue? {
        val alias = DeepLinkPatterns.aliasPattern.matcher(issueId)
        // Alias links get no preview by the link's id, only the preview readableOrPreview finds
        // for an unreadable issue; id links fall back to a preview of the given id when neither
        // the local catalog nor the server has the issue.
        return if (alias.matches()) {
            readableOrPreview(issueLookup.findByAlias(alias.group(1)!!)) { issueLookup.findByAliasStrict(alias.group(1)!!) }
        } else {
            readableOrPreview(issueLookup.findByIssueId(issueId)) { issueLookup.findByIssueIds(listOf(issueId)).firstOrNull() }
                ?: preview(issueId)
        }
    }

    /**
     * [local] if the user may read it, else the issue of the [server], which stores it, else [local]; an
     * issue the user may not read gives way to its preview where it has one, as in [findIssue].
     */
    private suspend fun readableOrPreview(local: ContentIssue?, server: suspend () -> ContentIssue?): ContentIssue? {
        // For example, if the local issue is unpurchased and the server returns it purchased, the
        // server's copy is used; if the server throws or returns null, the unpurchased local one
        // stays.
        val found = local?.takeIf { it.mayRead } ?: fromServer(server) ?: local
        // An unreadable result is swapped for its preview when the server has one, and is
        // otherwise returned as it is, so the caller may still receive an issue the user may not
        // read.
        return if (found == null || found.mayRead) found else preview(found.id) ?: found
    }

    /**
     * Only catalog Issue objects can be unreadable; any other ContentIssue counts as readable.
     */
    private val ContentIssue.mayRead get() = this !is Issue || isPurchased

    private suspend fun preview(issueId: String) =
        fromServer { issueLookup.findByIssueIds(listOf(PREVIEW_ID_PREFIX + issueId)).firstOrNull() }

    /**
     * runCatching turns any exception, such as a failed request, into null, so an unreachable
     * server reads as no result.
     */
    private suspend fun fromServer(lookup: suspend () -> ContentIssue?) = runCatching { lookup() }.getOrNull()

    /**
     * Navigates with [actionId] unless its destination already shows these arguments (then an
     * open storage dialog is closed instead), as [navigateToDestination] does.
     */
    private suspend fun navigate(actionId: Int, vararg args: Pair<String, Any?>): Boolean =
        withContext(Dispatchers.Main.immediate) {
            // An inline NavDirections carries the action id and the arguments as a Bundle;
            // navigateToDestination's Boolean becomes the handler's result.
            Navigation.findNavController(activity, SplashIds.navHostFragment).navigateToDestination(activity, object : NavDirections {
                override val actionId = actionId
                override val arguments = bundleOf(*args)
            })
        }
}
