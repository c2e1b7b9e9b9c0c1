/*
 * Gives content screens fixed lifecycle hooks: the base runs its own steps around each Fragment
 * callback and calls the subclass hook at a set point.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the content screens that the [ContentLoaderFragment] shows once an issue's content is
 * there: they take their members when attached, and hear from the loader while a preview is read.
 */
abstract class ContentLoaderBase(@LayoutRes layout: Int) : Fragment(layout) {

    /**
     * Injects this fragment's members; called when attached, before the state is restored.
     */
    abstract fun onCustomAttach(context: Context)

    /**
     * A preview is read again after a pause.
     */
    abstract fun onPreviewResume()

    /**
     * The reading of a preview is paused.
     */
    abstract fun onPreviewPause()

    /**
     * The reading of a preview is over.
     */
    abstract fun onPreviewExpired()

    /**
     * Injection runs before Fragment.onAttach, so members are set by the time any later callback
     * uses them.
     */
    override fun onAttach(context: Context) {
        onCustomAttach(context)
        super.onAttach(context)
    }

    /**
     * Final so subclasses use onCustomViewCreated, which always runs after the Fragment's own view
     * setup.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCustomViewCreated(view, savedInstanceState)
    }

    /**
     * The layout is inflated; set up its views here.
     */
    open fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * The hook runs before super, while the view still exists.
     */
    override fun onDestroyView() {
        onCustomDestroyView()
        super.onDestroyView()
    }

    /**
     * The views are going away; drop references to them here.
     */
    open fun onCustomDestroyView() {
    }

    /**
     * super fills outState first, and the hook then adds to the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        onSaveInstanceStateHook(outState)
    }

    /**
     * Adds this screen's state to [outState].
     */
    open fun onSaveInstanceStateHook(outState: Bundle) {
    }
}
