/*
 * A screen base that ties injection, view hooks and the action bar delegate to the fragment
 * lifecycle. onAttach injects from the activity component, and onCreate builds the delegate, which
 * reads fragmentConfig. onStart applies the action bar config and onStop reverts it. onViewCreated
 * and onDestroyView are final and call the custom hooks, so subclasses cannot skip the base's
 * super calls.
 */
package com.raltalor.purple.android.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.HasPurpleActivityComponent
import com.raltalor.purple.android.tracking.TrackingManager
import contexts.ContextUtils
import javax.inject.Inject

/**
 * Base of the app's screens that show [layout]: injected from the activity's [AppComponent] when
 * attached, with the action bar set as [fragmentConfig] asks while started. Subclasses use
 * [onCustomViewCreated] and [onDestroyCustomView] for their views.
 */
abstract class TrackingFragment(@LayoutRes layout: Int) : Fragment(layout), ActionBarDelegate.ActionBarHost {

    /**
     * Set by the activity component (BaseFragmentInjector).
     */
    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * Built in onCreate, which the fragment lifecycle runs before the onStart and onStop that use
     * it.
     */
    private lateinit var actionBarDelegate: ActionBarDelegate

    /**
     * How this screen wants the action bar, the app menu and the status bar.
     */
    abstract val fragmentConfig: ActionBarConfig?

    override val actionBarConfig: ActionBarConfig?
        get() = fragmentConfig

    /**
     * Called in onAttach with the activity's component. Subclasses pass themselves to the matching
     * inject method so that trackingManager is set.
     */
    abstract fun injectActivityComponent(component: AppComponent)

    override fun onAttach(context: Context) {
        val host = ContextUtils.findActivity(context) as? HasPurpleActivityComponent
            ?: throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        injectActivityComponent(host.activityComponent)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is its own host, so init reads fragmentConfig here, after super.onCreate. A
        // config that is still null then is read again in setUp.
        actionBarDelegate = ActionBarDelegate(this, this)
        actionBarDelegate.init(savedInstanceState)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCustomViewCreated(view, savedInstanceState)
    }

    /**
     * The layout is inflated; set up its views here.
     */
    open fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    final override fun onDestroyView() {
        // The hook runs before super.onDestroyView, while the views still exist.
        onDestroyCustomView()
        super.onDestroyView()
    }

    /**
     * The views are going away; drop references to them here.
     */
    open fun onDestroyCustomView() {
    }

    override fun onStart() {
        super.onStart()
        actionBarDelegate.setUp()
    }

    override fun onStop() {
        actionBarDelegate.tearDown()
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the config only between onStart and onStop, since tearDown clears the
        // delegate's applied flag.
        actionBarDelegate.onConfigurationChanged()
    }
}
