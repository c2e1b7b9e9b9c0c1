/*
 * Implemented by a parent fragment to learn, from each page's onAttach, which page fragments are
 * attached.
 */
package com.raltalor.purple.android.presenter.storytelling

/**
 * The parent of the reader's page fragments, told when one is attached.
 */
interface StorytellingFragmentListener {

    fun onStorytellingFragmentAttached(fragment: StorytellingFragment)
}
