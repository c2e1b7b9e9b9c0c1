/*
 * Holds the views of the issue pager layout, each found once by id so callers need not look them
 * up again.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.raltalor.purple.android.R

/**
 * View binding of layout fragment_issue_pager.
 */
class FragmentIssuePagerBinding private constructor(
    val root: FrameLayout,
    val pagerStorytellingPages: ViewPager,
    val progressPagesLoading: ProgressBar,
    val excludedPageContainer: FrameLayout,
    val menuContainer: FrameLayout
) {

    companion object {
        /**
         * Casts the view to FrameLayout, so it must be the layout's root; each child is then
         * looked up by its id beneath it.
         */
        fun bind(view: View): FragmentIssuePagerBinding = FragmentIssuePagerBinding(
            view as FrameLayout,
            view.findViewById(R.id.pager_storytelling_pages),
            view.findViewById(R.id.progress_pages_loading),
            view.findViewById(R.id.excluded_page_container),
            view.findViewById(R.id.menu_container)
        )
    }
}
