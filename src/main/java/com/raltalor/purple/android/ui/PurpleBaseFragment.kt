/*
 * A DialogFragment base that injects itself before attaching and refuses any activity without an
 * activity component. Subclasses only name the inject method of AppComponent that takes them.
 */
package com.raltalor.purple.android.ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.HasPurpleActivityComponent
import contexts.ContextUtils

/**
 * Base of the app's dialogs: each gets its members from the activity's [AppComponent] when it is
 * attached.
 */
abstract class PurpleBaseFragment : DialogFragment() {

    /**
     * Injects this dialog's members from [component]; dialogs without members leave it empty.
     */
    abstract fun injectActivityComponent(component: AppComponent)

    override fun onAttach(context: Context) {
        // Injected before the superclass restores state, so the members are set in onCreate.
        val host = ContextUtils.findActivity(context) as? HasPurpleActivityComponent
            ?: throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        // A host that is not HasPurpleActivityComponent has already thrown
        // IllegalArgumentException above, so injection never runs without a component.
        injectActivityComponent(host.activityComponent)
        super.onAttach(context)
    }
}
