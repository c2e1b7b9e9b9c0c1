/*
 * Per-pager injection component for the pager fragment, the multi-page share dialog and the page
 * fragments; its Builder takes the pager fragment and the IssuePagerModule, and issuePagerArgs is
 * only another name for module.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import storytelling.IssuePagerModule

/**
 * The component of one issue pager: it injects the pager and the fragments it shows.
 */
interface StorytellingFragmentComponent {

    fun inject(fragment: IssuePagerFragment)

    fun inject(fragment: MultiPageShareDialogFragment)

    fun inject(fragment: PresenterStorytellingFragment)

    interface Builder {

        fun fragment(fragment: IssuePagerFragment): Builder

        fun module(module: IssuePagerModule): Builder

        fun build(): StorytellingFragmentComponent

        /**
         * Same as [module], as the issue pager hands in its arguments.
         */
        fun issuePagerArgs(args: IssuePagerModule): Builder = module(args)
    }
}
