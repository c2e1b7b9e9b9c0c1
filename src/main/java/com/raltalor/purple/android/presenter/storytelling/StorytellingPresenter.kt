/*
 * Injection entry point for the content loader fragment; its Factory gathers the slug, issue id,
 * open-content parameters and StorytellingModule of one content and builds a
 * StorytellingComponent, which is itself a StorytellingPresenter.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.kiosk.OpenContentParams
import storytelling.StorytellingModule

/**
 * The reader of one content as the activity component hands it out: it injects the
 * [ContentLoaderFragment] that loads and shows the content.
 */
interface StorytellingPresenter {

    fun inject(fragment: ContentLoaderFragment)

    /**
     * Builds the presenter of the content the [OpenContentParams] name.
     */
    interface Factory {

        fun slug(slug: String): Factory

        fun issueId(issueId: String): Factory

        fun openContentParams(openContentParams: OpenContentParams): Factory

        fun module(module: StorytellingModule): Factory

        fun build(): StorytellingComponent
    }
}
