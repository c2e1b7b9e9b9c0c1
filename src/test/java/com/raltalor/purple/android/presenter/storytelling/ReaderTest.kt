/*
 * Drives the reader end to end under Robolectric: each test launches MainActivity through the
 * class-wide [backend] with an issue link, waits on the view hierarchy with waitUntil, and acts
 * through page buttons, the toolbar menu or action URLs. catalogWithIssue runs before every test
 * and routes two kinds of request: the catalog's LocalIssueDetails GraphQL query, and the GET of
 * PACKAGE, which is answered with a zip built by issuePackage and logged in packageRequests. The
 * page helpers build on one another: reader finds the reader fragment, pager its pager child once
 * resumed, and shownPage the content of the current page, which awaitPage and clickLink poll. A
 * test can clear packageServed to make the download fail, then set it again.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.catalog.graphql.issueDetails
import com.raltalor.purple.android.catalog.graphql.issueDetailsAnswer
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.testing.waitUntil
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The reader as the app opens it: an issue link given to MainActivity (or followed in the app)
 * reaches the reader through the app's action URL handlers; the issue is found in the catalog of
 * the [backend] and its package downloaded from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class ReaderTest {

    /**
     * As a class rule, one backend serves every test in the class, so anything set on it, such as
     * appStatus and routes, stays until changed; this is why catalogWithIssue sets both before
     * each test.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()

        /** The address of the issue's package (the backend takes the app's requests as its proxy). */
        const val PACKAGE = "http://localhost:8080/content/i1/1/package.zip"
    }

    /**
     * Gets one entry per package GET the route answers, whether served or not; being
     * copy-on-write, it can take additions from the route while a test reads it.
     */
    private val packageRequests = CopyOnWriteArrayList<String>()

    /** Whether the backend serves the issue's package. */
    @Volatile
    private var packageServed = true

    /**
     * Runs before each test, so every test starts with the same status and routes whatever an
     * earlier test left on the shared backend.
     */
    @Before
    fun catalogWithIssue() {
        backend.appStatus = AppBackend.AVAILABLE
        // readUtf8 consumes an okio Buffer, so the body is read from a clone and request.body
        // stays readable; any request matching neither case gets null from this route.
        backend.routes = { request ->
            val body = request.body.clone().readUtf8()
            when {
                // A LocalIssueDetails query that names i1 gets a free issue whose resourceUrl is
                // PACKAGE; a query for any other id gets issueDetailsAnswer() with no argument.
                body.contains("\"operationName\":\"LocalIssueDetails\"") -> MockResponse().setBody(
                    if (body.contains("\"i1\"")) issueDetailsAnswer(issueDetails("i1", access = "FREE", resourceUrl = PACKAGE))
                    else issueDetailsAnswer()
                )
                // The package is matched on the whole request line, which carries the absolute
                // address as a proxy receives it, so only a GET of exactly PACKAGE lands here.
                request.requestLine == "GET $PACKAGE HTTP/1.1" -> {
                    packageRequests += PACKAGE
                    // A fresh zip is built for each served request; with packageServed false the
                    // answer is 404, which the reader reports as a failed download.
                    if (packageServed) MockResponse().setBody(issuePackage()) else MockResponse().setResponseCode(404)
                }
                else -> null
            }
        }
    }

    /**
     * The package of issue i1: pages Cover, Story and End (aliases cover, story, end; the first
     * shared as "cover"), its table of contents, and a first page linking to the next page, to the
     * page "end" of the current issue, to the share link of the page shown and to the issue's file
     * extra.html.
     */
    private fun issuePackage(): Buffer = Buffer().write(ByteArrayOutputStream().also { bytes ->
        val pages = listOf("cover" to "Cover", "story" to "Story", "end" to "End")
        // putNextEntry closes the entry before it, and use closes the last entry and writes the
        // archive's directory before toByteArray reads the bytes.
        ZipOutputStream(bytes).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
            }
            // Gives one element per page; the first one is <page index="0" id="page-0"
            // alias="cover" title="Cover" file="page-0.html" sharing="cover"/>, and only index 0
            // gets the sharing attribute.
            put("pages-i1.xml", pages.mapIndexed { index, (alias, title) ->
                val sharing = if (index == 0) " sharing=\"cover\"" else ""
                "<page index=\"$index\" id=\"page-$index\" alias=\"$alias\" title=\"$title\" file=\"page-$index.html\"$sharing/>"
            }.joinToString("", "<pages issue=\"i1\">", "</pages>"))
            // Entries name pages by their 0-based index; the reader's list shows them numbered
            // from 1, as "Cover  1" in theTableOfContentsListsTheIssuesEntriesAndJumpsToOne.
            put("TOC-i1.xml", pages.mapIndexed { index, (_, title) -> "<entry page=\"$index\" title=\"$title\"/>" }
                .joinToString("", "<toc issue=\"i1\">", "</toc>"))
            // The four links are a fragment link to page-1, an action URL to alias end of the
            // current issue, a share action URL whose alias is ".", and a file path relative to
            // the issue.
            put(
                "page-0.html",
                "<html><body><a href=\"#page-1\">Next</a> <a href=\"purple://kiosk/issue/current/page/alias/end/open\">The end</a>" +
                    " <a href=\"purple://content/page/alias/./share\">Share</a> <a href=\"extra.html\">Extra</a></body></html>"
            )
            // Served back through the reader's web view client in
            // aLinkToAFileOfTheIssueShowsTheFileFromTheDownloadedContent, where its text is
            // compared byte for byte.
            put("extra.html", "<html><body>Extra</body></html>")
        }
    }.toByteArray())

    /**
     * The reader is the nav host's primary navigation fragment; as? yields null while another
     * destination is primary, but the !! throws if the nav host itself is absent.
     */
    private fun MainActivity.reader(): ContentLoaderFragment? =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment
            as? ContentLoaderFragment

    /**
     * takeIf isResumed keeps the pager lookup null until the reader fragment is resumed, so waits
     * keep polling instead of reading a pager that is still being set up.
     */
    private fun MainActivity.pager(): IssuePagerFragment? =
        reader()?.takeIf { it.isResumed }?.childFragmentManager?.findFragmentByTag("ISSUE_PAGER") as? IssuePagerFragment

    /** The page the reader shows (its title, then its links); null while it shows none. */
    private fun MainActivity.shownPage(): ViewGroup? {
        // The adapter's currentFragmentEntry holds the current page's fragment as its first
        // element; that fragment's view is a ScrollView whose single child is the page layout,
        // with the title TextView first and link Buttons after it.
        val adapter = pager()?.view?.findViewById<ViewPager>(R.id.pager_storytelling_pages)?.adapter as? StorytellingPagerAdapter
        return (adapter?.currentFragmentEntry?.first?.view as? ScrollView)?.getChildAt(0) as? ViewGroup
    }

    private fun MainActivity.awaitPage(title: String) =
        waitUntil { (shownPage()?.getChildAt(0) as? TextView)?.text == title }

    private fun MainActivity.clickLink(text: String) {
        var link: Button? = null
        // The lookup runs inside the wait, so a page still loading is simply tried again;
        // singleOrNull needs exactly one Button with that text, and none or two keep the wait
        // going.
        waitUntil {
            val page = shownPage()
            link = page?.let { (0 until it.childCount).map(it::getChildAt) }?.filterIsInstance<Button>()?.singleOrNull { it.text == text }
            link != null
        }
        // Reached only after the wait has seen a matching link, which is the one clicked.
        link!!.performClick()
    }

    /** Follows [link] in the app, as a link of a web page. */
    private fun MainActivity.follow(link: String) {
        // handleActionUrl runs in a coroutine on the activity's lifecycleScope, so follow returns
        // before the link is handled and callers wait on the page it leads to.
        lifecycleScope.launch { actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(link))) }
    }

    private fun MainActivity.leaveReader() {
        onBackPressedDispatcher.onBackPressed()
        // The wait makes the next follow start from webFragment, not from a reader that is still
        // closing.
        waitUntil { navController.currentDestination?.id == R.id.webFragment }
    }

    /**
     * findItem returns null while the menu has no such item, which is why callers use ?. until the
     * reader's menu is in place.
     */
    private fun MainActivity.menuItem(id: Int) = toolbar.menu.findItem(id)

    /**
     * getLatestToast is null before any toast is shown; the toast's view is read as a TextView to
     * compare its text.
     */
    private fun awaitToast(text: String) = waitUntil { (ShadowToast.getLatestToast()?.view as? TextView)?.text == text }

    @Test
    fun anIssueLinkOpensTheIssueAtItsFirstPageOrTheLinkedOneAndItsPageLinksLeadOn() {
        val activity = backend.launch("purple://kiosk/issue/i1/open")
        activity.awaitPage("Cover")
        // "current" in this link is resolved to the open issue i1, and the link jumps to its page
        // alias end.
        activity.clickLink("The end")
        activity.awaitPage("End")

        activity.leaveReader()
        // The second opening names page alias story, so the reader opens there instead of at the
        // first page.
        activity.follow("purple://kiosk/issue/i1/page/alias/story/open")
        activity.awaitPage("Story")
        // A single GET across both openings: the second opening uses the package already
        // downloaded for the first.
        assertEquals(listOf(PACKAGE), packageRequests)
    }

    @Test
    fun anIssueOpensAgainAtThePageLastRead() {
        val activity = backend.launch("purple://kiosk/issue/i1/open")
        activity.clickLink("Next")
        activity.awaitPage("Story")

        activity.leaveReader()
        activity.follow("purple://kiosk/issue/i1/open")

        // The plain issue link carries no page, yet the reader reopens at Story, the page last
        // shown, and not at Cover.
        activity.awaitPage("Story")
    }

    @Test
    fun aMissingIssueIsDownloadedFirstAndAFailedDownloadShowsItsErrorAndARetry() {
        // Until packageServed is set again, every package GET gets 404.
        packageServed = false
        val activity = backend.launch("purple://kiosk/issue/i1/open")
        // The retry button turning visible marks the failed download; the loader view is kept so
        // the same views can be checked after the retry.
        waitUntil { activity.reader()?.view?.findViewById<View>(R.id.loading_retry)?.visibility == View.VISIBLE }
        val loader = activity.reader()!!.requireView()
        assertEquals(
            "The issue could not be opened: Download of Issue i1 failed: NETWORK",
            loader.findViewById<TextView>(R.id.loading_text).text.toString()
        )

        // Set before the click so the retry's GET is served.
        packageServed = true
        loader.findViewById<Button>(R.id.loading_retry).performClick()
        activity.awaitPage("Cover")
        // Two GETs, the failed one and the retry's; once the page shows, the loading overlay is
        // gone.
        assertEquals(listOf(PACKAGE, PACKAGE), packageRequests)
        assertEquals(View.GONE, loader.findViewById<View>(R.id.loading_overlay).visibility)
    }

    @Test
    fun theTableOfContentsListsTheIssuesEntriesAndJumpsToOne() {
        val activity = backend.launch("purple://kiosk/issue/i1/open")
        activity.awaitPage("Cover")
        // The toc item is awaited until it is visible before it is triggered.
        waitUntil { activity.menuItem(R.id.toc_menu)?.isVisible == true }

        activity.toolbar.menu.performIdentifierAction(R.id.toc_menu, 0)

        // The toc opens as a popup window, the latest of which Robolectric's application shadow
        // keeps; its content is a ScrollView of one TextView per entry, each the title, two spaces
        // and the 1-based page number.
        val popup = shadowOf(activity.application).latestPopupWindow
        val entries = (popup.contentView as ScrollView).getChildAt(0) as ViewGroup
        assertEquals(
            listOf("Cover  1", "Story  2", "End  3"),
            (0 until entries.childCount).map { (entries.getChildAt(it) as TextView).text.toString() }
        )
        // Child 2 is the End entry, for page index 2.
        entries.getChildAt(2).performClick()
        activity.awaitPage("End")
    }

    @Test
    fun aShareLinkSharesTheLinkOfTheCurrentPage() {
        val activity = backend.launch("purple://kiosk/issue/i1/open")
        activity.clickLink("Share")

        // The chooser starts after the click returns, so it is awaited; the shared text is the
        // EXTRA_TEXT of the intent wrapped in its EXTRA_INTENT.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The expected link is the issue's content address followed by #cover, the sharing name of
        // the page shown, as the alias "." in the share link stands for that page.
        assertEquals(
            "http://localhost:8080/content/i1#cover",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun theBookmarkToggleAddsAndThenRemovesTheBookmarkOfThePage() {
        val activity = backend.launch("purple://kiosk/issue/i1/open")
        activity.awaitPage("Cover")
        // The toggle is pressed only once it is both visible and enabled.
        waitUntil { activity.menuItem(R.id.bookmark_toggle)?.run { isVisible && isEnabled } == true }

        activity.toolbar.menu.performIdentifierAction(R.id.bookmark_toggle, 0)
        awaitToast("Bookmark added")
        // The title changes with the state: after an add, the toggle offers removal.
        assertEquals("Remove bookmark", activity.menuItem(R.id.bookmark_toggle).title)

        // The second press waits for the toggle to be enabled again.
        waitUntil { activity.menuItem(R.id.bookmark_toggle).isEnabled }
        activity.toolbar.menu.performIdentifierAction(R.id.bookmark_toggle, 0)
        awaitToast("Bookmark removed")
        assertEquals("Add bookmark", activity.menuItem(R.id.bookmark_toggle).title)
    }

    @Test
    fun aLinkToAFileOfTheIssueShowsTheFileFromTheDownloadedContent() {
        val activity = backend.launch("purple://kiosk/issue/i1/open")
        activity.clickLink("Extra")

        var webView: WebView? = null
        waitUntil {
            // The file opens in a fragment of its own, tagged EXTERNAL_FRAGMENT_TAG inside the
            // reader, and its web view is taken once that fragment has a view.
            webView = activity.reader()?.childFragmentManager?.findFragmentByTag(IssuePagerFragment.EXTERNAL_FRAGMENT_TAG)
                ?.view?.findViewById(R.id.webView)
            webView != null
        }
        val page = shadowOf(webView).lastLoadedUrl
        // The file is loaded from host p1.i1.issue, whose requests the web view client answers
        // from the downloaded package.
        assertEquals("https://p1.i1.issue/extra.html", page)
        // Calls the client's shouldInterceptRequest directly with a request that answers only
        // getUrl; every other method is delegated to unsupported().
        fun load(url: String) = shadowOf(webView).webViewClient.shouldInterceptRequest(webView!!, object : WebResourceRequest by unsupported() {
            override fun getUrl() = Uri.parse(url)
        })
        assertEquals("<html><body>Extra</body></html>", load(page).data.reader().readText())
        // A file missing from the package gets 404; an address off the issue host gets null, which
        // leaves the web view to load it itself.
        assertEquals(404, load("https://p1.i1.issue/missing.html").statusCode)
        assertNull(load("http://localhost:8080/home"))
    }
}
