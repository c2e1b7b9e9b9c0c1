/*
 * Checks that a fragment built on BaseSettingsFragment shows the host's action bar again. An empty
 * subclass is added to a plain AppCompat activity whose bar was hidden beforehand, and once the
 * main looper has run, the bar must be showing.
 */
package com.raltalor.purple.android.ui.settings

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.raltalor.purple.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseSettingsFragmentTest {

    /**
     * The smallest subclass that can be attached. Its screen is empty, so only the base class's
     * own behaviour is exercised.
     */
    class EmptySettingsFragment : BaseSettingsFragment() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        }
    }

    @Test
    fun showsTheActionBar() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the activity gets an action bar at all. Without one,
        // supportActionBar would be null and the !! calls below would throw.
        val activity = controller.get().apply { setTheme(R.style.Theme_AppCompat_Light_DarkActionBar) }
        controller.setup()
        // The bar is hidden first, so the assertion can only pass if attaching the fragment shows
        // it again.
        activity.supportActionBar!!.hide()

        val fragment = EmptySettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow runs the fragment's lifecycle, but anything posted to the main looper runs
        // only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportActionBar!!.isShowing)
    }
}
