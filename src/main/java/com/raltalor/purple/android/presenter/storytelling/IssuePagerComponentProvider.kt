/*
 * Lets page fragments reach the pager's component through their parent fragment and inject
 * themselves.
 */
package com.raltalor.purple.android.presenter.storytelling

/**
 * The issue pager, whose component injects the fragments it shows (pages, share dialog).
 */
interface IssuePagerComponentProvider {

    val issuePagerFragmentComponent: StorytellingFragmentComponent
}
