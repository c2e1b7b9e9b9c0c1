/*
 * Extends the presenter with the builder for per-pager components;
 * issuePagerFragmentComponentBuilder forwards to storytellingFragmentComponentBuilder, so both
 * names give the same builder, and Builder is the presenter's Factory.
 */
package com.raltalor.purple.android.presenter.storytelling

/**
 * The component of one opened content: the content loader and what its issue pager is built from.
 */
interface StorytellingComponent : StorytellingPresenter {

    fun storytellingFragmentComponentBuilder(): StorytellingFragmentComponent.Builder

    /**
     * Same as [storytellingFragmentComponentBuilder], as the issue pager asks for it.
     */
    fun issuePagerFragmentComponentBuilder(): StorytellingFragmentComponent.Builder = storytellingFragmentComponentBuilder()

    interface Builder : StorytellingPresenter.Factory
}
