package com.raltalor.purple.android.testing

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.HasPurpleActivityComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.menu.AppMenuHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An activity that hands its fragments and preferences the test's [activityComponent], in place of
 * the app graph's, and notes when the app menu closes its drawer.
 */
class ComponentTestActivity : AppCompatActivity(), HasPurpleActivityComponent, AppMenuHandler {

    override lateinit var activityComponent: AppComponent

    var drawerClosed = false

    override fun closeDrawer(): Boolean {
        drawerClosed = true
        return true
    }

    companion object {
        /**
         * Starts the activity with [component] and shows [fragment] in it (a dialog as a dialog).
         */
        fun show(component: AppComponent, fragment: Fragment): ComponentTestActivity {
            val controller = Robolectric.buildActivity(ComponentTestActivity::class.java)
            val activity = controller.get().apply {
                activityComponent = component
                setTheme(R.style.Theme_AppCompat_Light_DarkActionBar)
            }
            controller.setup().visible()
            if (fragment is DialogFragment) {
                fragment.showNow(activity.supportFragmentManager, null)
            } else {
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            }
            waitUntil { true }
            return activity
        }

        /**
         * Runs the main looper until [condition] holds; fails after 200 rounds (10 s of pauses).
         */
        fun waitUntil(condition: () -> Boolean) {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(50)
            }
            throw AssertionError("Condition not met")
        }
    }
}
