/*
 * Feeds the issue pager's ViewPager with page fragments. setup stores the issue and the pageable
 * contents, and getItem builds each page's arguments and lets the ReaderStateHolder make the
 * fragment. setPrimaryItem watches for a different fragment becoming current; when one does, it
 * records the fragment and its position, replays any element jump queued for that position with
 * setPendingTarget, tracks the page view and tells the pager fragment. Only the current fragment
 * is resumed, as the behavior flag asks.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.issue.ContentIssue
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentIndex
import storytelling.ReaderStateHolder

/**
 * The pages of the issue the [fragment] shows that are read by paging (the others open on their
 * own), each a [StorytellingFragment] made by the [factory]. The page that becomes current is
 * tracked and told to jump to the element a link named for it.
 */
@Suppress("DEPRECATION")
class StorytellingPagerAdapter(
    private val fragment: IssuePagerFragment,
    private val factory: ReaderStateHolder
) : FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var issue: ContentIssue? = null
        private set

    var contents: List<Content> = emptyList()
        private set

    /**
     * The current page and its position.
     */
    var currentFragmentEntry: Pair<StorytellingFragment, Int?>? = null
        private set

    /**
     * Keyed by adapter position; an entry is used only once, when its page next becomes current.
     */
    private val pendingTargets = mutableMapOf<Int, ElementTarget>()

    fun setup(issue: ContentIssue, index: ContentIndex) {
        this.issue = issue
        // Excluded pages are dropped, so positions index contents, not the bundle; e.g. when the
        // third content is excluded, position 2 holds the fourth.
        contents = index.contents.filterNot { it.isExcludeFromPaging }
        notifyDataSetChanged()
    }

    /**
     * The page at [position] jumps to [target] when it becomes current.
     */
    fun setPendingTarget(position: Int, target: ElementTarget) {
        pendingTargets[position] = target
    }

    fun pause(paused: Boolean) {
        currentFragmentEntry?.first?.pause(paused)
    }

    override fun getCount(): Int = contents.size

    override fun getItem(position: Int): Fragment = factory.create(
        StorytellingFragment.Builder()
            .content(contents[position])
            .background(ContextCompat.getColor(fragment.requireContext(), R.color.background))
            .preview(fragment.issuePagerConfiguration.isPreview)
    )

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        val page = item as StorytellingFragment
        // setPrimaryItem may be called repeatedly for the same page, so fragments are compared by
        // identity and only a newly current one is tracked and reported.
        if (currentFragmentEntry?.first !== page) {
            currentFragmentEntry = page to position
            // remove makes the queued jump run only once.
            pendingTargets.remove(position)?.let { page.scrollToElement(it.alias, it.alignment) }
            fragment.trackPageView(contents[position])
            fragment.onStorytellingPageChanged(page)
        }
    }
}
