/*
 * Callback for actions raised on storytelling engine pages; each StorytellingAction arrives
 * through onStorytellingAction.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction

/**
 * Receives the actions of the pages the storytelling engine shows.
 */
interface StorytellingActionListener {

    fun onStorytellingAction(action: StorytellingAction)
}
