/*
 * Base for the settings screens, which are built on PreferenceFragmentCompat: action-bar handling
 * goes to an ActionBarDelegate, and the list view gets the settings background colour. The
 * delegate is created in onCreate, set up in onStart, told about configuration changes, and torn
 * down in onStop. Subclasses get a shown action bar by default and may override actionBarConfig.
 */
package com.raltalor.purple.android.ui.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ActionBarDelegate
import com.raltalor.purple.android.R.color as Colors

abstract class BaseSettingsFragment : PreferenceFragmentCompat(), ActionBarDelegate.ActionBarHost {

    private lateinit var actionBarDelegate: ActionBarDelegate

    override val actionBarConfig: ActionBarConfig
        get() = ActionBarConfig(showActionBar = true)

    override fun onStart() {
        super.onStart()
        actionBarDelegate.setUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate has to exist before onStart, onConfigurationChanged or onStop run, because
        // all three read this lateinit field and would throw if it were unset.
        actionBarDelegate = ActionBarDelegate(this, this)
        actionBarDelegate.init(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        actionBarDelegate.onConfigurationChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = super.onCreateView(inflater, container, savedInstanceState)
        // Only the root view that the superclass inflates is coloured; the preference list inside
        // it is left unchanged.
        view.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), Colors.settingsBackground
            )
        )
        return view
    }

    override fun onStop() {
        // Teardown runs before super.onStop, the mirror of setUp, which runs after super.onStart.
        actionBarDelegate.tearDown()
        super.onStop()
    }
}
