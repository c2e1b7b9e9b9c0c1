package com.raltalor.purple.android.presenter.storytelling

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.content.IndexingState
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.kiosk.OpenContentParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    private val fixture = ReaderFixture()

    private val params = OpenContentParams("i1", "Spring", false, tracking = OpenContentParams.TrackingConfig("kiosk"))

    @After
    fun close() {
        fixture.close()
    }

    private fun downloadedIssue() = runBlocking {
        val issue = fixture.issue("cover" to "Cover", "story" to "Story", "end" to "End")
        fixture.catalog.server.enqueue(MockResponse().setBody(fixture.issuePackage()))
        fixture.issueContentManager.downloadIssue(issue, false)
        withTimeout(10_000) {
            fixture.issueContentManager.observeContentStatus("p1/i1", 1).first { it.state == IndexingState.Ready }
        }
    }

    private fun ContentLoaderFragment.pager(): IssuePagerFragment =
        fixture.await { childFragmentManager.findFragmentByTag("ISSUE_PAGER") as? IssuePagerFragment }

    /** The view of the page the pager shows, once there is one. */
    private fun IssuePagerFragment.shownPage(): ViewGroup = fixture.await {
        val adapter = view?.findViewById<ViewPager>(R.id.pager_storytelling_pages)?.adapter as? StorytellingPagerAdapter
        (adapter?.currentFragmentEntry?.first?.view as? ScrollView)?.getChildAt(0) as? ViewGroup
    }

    private fun IssuePagerFragment.awaitPage(title: String) = fixture.await {
        shownPage().takeIf { (it.getChildAt(0) as TextView).text == title }
    }

    private fun IssuePagerFragment.clickLink(text: String) {
        val page = awaitPage("Cover")
        (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<Button>().single { it.text == text }.performClick()
    }

    @Test
    fun aDownloadedIssueOpensAtItsFirstPageOrTheLinkedOneAndItsPageLinksLeadOn() {
        downloadedIssue()

        val pager = fixture.open(params).pager()
        pager.clickLink("Next")
        pager.awaitPage("Story")

        val other = fixture.open(params).pager()
        other.clickLink("The end")
        other.awaitPage("End")

        fixture.openLink("purple://kiosk/issue/i1/page/alias/story/open").pager().awaitPage("Story")
        assertEquals(1, fixture.catalog.server.requestCount)
        assertTrue(fixture.events.containsAll(listOf("issue_opened", "page_viewed", "content_opened_url")))
    }

    @Test
    fun anIssueOpensAgainAtThePageLastRead() {
        downloadedIssue()
        val loader = fixture.open(params)
        val pager = loader.pager()
        pager.clickLink("Next")
        pager.awaitPage("Story")

        loader.parentFragmentManager.beginTransaction().remove(loader).commitNow()

        fixture.open(params).pager().awaitPage("Story")
    }

    @Test
    fun aMissingIssueIsDownloadedFirstAndAFailedDownloadShowsItsErrorAndARetry() {
        fixture.issue("cover" to "Cover", "story" to "Story")
        fixture.catalog.server.enqueue(MockResponse().setResponseCode(404))

        val loader = fixture.open(params)
        val retry = loader.requireView().findViewById<Button>(R.id.loading_retry)
        fixture.await { retry.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(
            "The issue could not be opened: Download of Spring failed: NETWORK",
            loader.requireView().findViewById<TextView>(R.id.loading_text).text.toString()
        )

        fixture.catalog.server.enqueue(MockResponse().setBody(fixture.issuePackage()))
        retry.performClick()
        loader.pager().awaitPage("Cover")
        assertEquals("/content/i1/1/package.zip", fixture.catalog.server.takeRequest().path)
        assertEquals(View.GONE, loader.requireView().findViewById<View>(R.id.loading_overlay).visibility)
    }

    @Test
    fun theTableOfContentsListsTheIssuesEntriesAndJumpsToOne() {
        downloadedIssue()
        val pager = fixture.open(params).pager()
        pager.awaitPage("Cover")

        pager.onOptionsItemSelected(RoboMenuItem(R.id.toc_menu))

        val popup = shadowOf(fixture.application).latestPopupWindow
        val entries = (popup.contentView as ScrollView).getChildAt(0) as ViewGroup
        assertEquals(
            listOf("Cover  1", "Story  2", "End  3"),
            (0 until entries.childCount).map { (entries.getChildAt(it) as TextView).text.toString() }
        )
        entries.getChildAt(2).performClick()
        pager.awaitPage("End")
        assertTrue(fixture.events.containsAll(listOf("toc_screen_view", "tools_opened")))
    }

    @Test
    fun aShareLinkSharesTheLinkOfTheCurrentPage() {
        downloadedIssue()
        val pager = fixture.open(params).pager()
        pager.awaitPage("Cover")

        assertTrue(runBlocking { fixture.actionUrlManager.handleActionUrl(ActionUrl(Uri.parse("purple://content/page/alias/./share"))) })

        val chooser = shadowOf(pager.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(
            "https://reader.example/content/i1#cover",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun theBookmarkToggleAddsAndThenRemovesTheBookmarkOfThePage() {
        downloadedIssue()
        val pager = fixture.open(params).pager()
        pager.awaitPage("Cover")

        pager.onOptionsItemSelected(RoboMenuItem(R.id.bookmark_toggle))
        val bookmark = fixture.await { runBlocking { fixture.bookmarkManager.bookmarks.first() }.singleOrNull() }
        assertEquals(listOf("i1", "page-0"), listOf(bookmark.issueId, bookmark.contentId))
        fixture.await { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.takeIf { it == "Bookmark added" } }

        pager.onOptionsItemSelected(RoboMenuItem(R.id.bookmark_toggle))
        fixture.await { runBlocking { fixture.bookmarkManager.bookmarks.first() }.takeIf { it.isEmpty() } }
        fixture.await { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.takeIf { it == "Bookmark removed" } }
    }
}
