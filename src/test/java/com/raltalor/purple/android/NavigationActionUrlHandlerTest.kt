/*
 * Drives the navigation handler for issue links inside a real activity and nav host. Each link is
 * handled through handleActionUrl; the handler looks the issue up in the local catalog and on the
 * server by id, alias or external id, then navigates either to the content destination with
 * OpenContentParams as its argument or to the not-found destination. The fake lookup shares the
 * subscribed flag, which flips what the server answers for the paid December issue between
 * unpurchased and purchased, and so whether its preview or the full issue opens.
 */
package com.raltalor.purple.android

import android.net.Uri
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.content.IssueLookup
import app.issue.ContentIssue
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.PREVIEW_ID_PREFIX
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationActionUrlHandlerTest {

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    /**
     * AppCompatActivity needs an AppCompat theme before its content view is set.
     */
    private val activity = controller.get().apply { setTheme(R.style.Theme_AppCompat_Light_DarkActionBar) }

    /**
     * A plain issue whose name is its id capitalized, "june" to "June".
     */
    private fun issue(id: String) = object : ContentIssue {
        override val id = id
        override val contentName = id.replaceFirstChar(Char::uppercase)
    }

    /**
     * Read by the lookups at call time, so setting it midway changes later answers.
     */
    private var subscribed = false

    /** December, a paid issue of alias "winter" and external id "X-12", is stored unpurchased; the server answers it as purchased once [subscribed]. */
    private fun december(purchased: Boolean) = Issue(
        IssueEntity(
            id = "dec", version = 1, name = "December", alias = "winter", externalId = "X-12", contentLength = 0,
            publicationDate = 0, productId = null, isPurchasable = true, isPurchased = purchased, purchasedBy = emptySet(),
            isComingSoon = false, deleteOnLogout = false, properties = emptyMap(), publicationId = "p1"
        ),
        PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap()), emptyList()
    )

    /**
     * June and December are stored locally; the server has July, the issue of alias "summer", the one of external
     * id "X-8", December and December's preview.
     */
    private val issues = object : IssueLookup by unsupported() {
        override suspend fun findByIssueId(issueId: String) = when (issueId) { "june" -> issue("june"); "dec" -> december(false); else -> null }
        // A request for just "offline" throws an IOException, as a lookup does when the server
        // cannot be reached.
        override suspend fun findByIssueIds(issueIds: List<String>) =
            if (issueIds == listOf("offline")) throw java.io.IOException("offline")
            else issueIds.filter { it == "july" || it == "${PREVIEW_ID_PREFIX}dec" }.map(::issue) +
                issueIds.filter { it == "dec" }.map { december(subscribed) }
        // The plain alias and external-id lookups give only the stored, unpurchased December; the
        // strict ones also know "summer" and "X-8" and follow subscribed for December.
        override suspend fun findByAlias(alias: String) = if (alias == "winter") december(false) else null
        override suspend fun findByAliasStrict(alias: String) =
            if (alias == "summer") issue("august") else if (alias == "winter") december(subscribed) else null
        override suspend fun findByExternalId(externalId: String) = if (externalId == "X-12") december(false) else null
        override suspend fun findByExternalIdStrict(externalId: String) =
            if (externalId == "X-8") issue("september") else if (externalId == "X-12") december(subscribed) else null
    }

    private val configuration = unsupported<ConfigurationManager>()

    private val handler = NavigationActionUrlHandler(
        activity, TestActionUrlManager(), configuration, EnvironmentManager(activity.application, configuration),
        issues, unsupported(), unsupported(), DefaultDispatcherProvider()
    )

    /**
     * Sets up the activity, a container with the nav host id and a NavHostFragment added with
     * commitNow so its controller exists at once, then a graph of three empty fragment
     * destinations: 1 to start, 2 reached by action_open_content and 3 by
     * action_open_issue_not_found.
     */
    private fun navHost(): NavHostFragment {
        controller.setup()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.navHostFragment })
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.navHostFragment, host).commitNow()
        val provider = host.navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        listOf(1, 2, 3).forEach { id ->
            graph.addDestination(FragmentNavigator.Destination(fragments).apply {
                this.id = id
                setClassName(Fragment::class.java.name)
            })
        }
        graph.setStartDestination(1)
        graph.putAction(R.id.action_open_content, NavAction(2))
        graph.putAction(R.id.action_open_issue_not_found, NavAction(3))
        host.navController.graph = graph
        return host
    }

    /**
     * Runs the suspending handler to completion on the test thread.
     */
    private fun handle(url: String) = runBlocking { handler.handleActionUrl(ActionUrl(Uri.parse(url))) }

    /** The id of the content the link opens in the reader; null for another destination. */
    private fun NavController.opened(url: String): String? {
        // Every link here must be reported handled, even when it ends on the not-found
        // destination.
        assertTrue(handle(url))
        val entry = currentBackStackEntry!!
        return if (entry.destination.id != 2) null
        else entry.arguments!!.getParcelable<OpenContentParams>(NavigationActionUrlHandler.ARG_OPEN_CONTENT_PARAMS)!!.contentId
    }

    @Test
    fun issuePageLinkOpensTheIssueAtThatPageAndAnUnknownIssueTheNotFoundDialog() {
        val navController = navHost().navController

        assertTrue(handle("purple://kiosk/issue/june/page/alias/cover/open"))

        val entry = navController.currentBackStackEntry!!
        assertEquals(2, entry.destination.id)
        // The page comes from the link's alias, and the tracking config carries "deeplink".
        assertEquals(
            OpenContentParams(
                "june", "June", false,
                OpenContentParams.InitialPageInfo(alias = "cover"),
                OpenContentParams.TrackingConfig("deeplink")
            ),
            entry.arguments!!.getParcelable<OpenContentParams>(NavigationActionUrlHandler.ARG_OPEN_CONTENT_PARAMS)
        )

        // "may" is neither stored nor known to the server lookups, so the not-found destination 3
        // is shown.
        assertTrue(handle("purple://kiosk/issue/may/open"))
        assertEquals(3, navController.currentDestination!!.id)
    }

    @Test
    fun anIssueTheLocalCatalogLacksIsLookedUpOnTheServerByIdAliasOrExternalIdAndNotFoundWhenItCannotBeReached() {
        with(navHost().navController) {
            // July is not stored, so it is found through findByIssueIds.
            assertEquals("july", opened("purple://kiosk/issue/july/page/alias/cover/open"))
            // "summer" only resolves through the strict alias lookup, whose issue is "august".
            assertEquals("august", opened("purple://kiosk/issue/alias/summer/open"))
            assertEquals("september", opened("purple://kiosk/issue/by_external_id/X-8/open"))
            // The IOException from the lookup ends on the not-found destination instead of failing
            // the handling.
            assertEquals(null, opened("purple://kiosk/issue/offline/open"))
        }
    }

    @Test
    fun aPaidIssueTheUserMayNotReadOpensItsPreviewByIdAliasOrExternalIdAndTheFullIssueOnceSubscribed() {
        val links = listOf("purple://kiosk/issue/dec/open", "purple://kiosk/issue/alias/winter/page/index/2/open", "purple://kiosk/issue/by_external_id/X-12/open")
        with(navHost().navController) {
            // While December is unpurchased every link form opens the preview id,
            // PREVIEW_ID_PREFIX plus "dec"; the link is the assertion message.
            links.forEach { assertEquals(it, "${PREVIEW_ID_PREFIX}dec", opened(it)) }
            // The server copy of December now reads as purchased, so the same links open the full
            // issue.
            subscribed = true
            links.forEach { assertEquals(it, "dec", opened(it)) }
        }
    }
}
