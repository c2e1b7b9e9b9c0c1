/*
 * Binds the main activity layout: a DrawerLayout root holding the app bar, toolbar, progress bar,
 * content area, shadow and menu container. Both inflate and bind end in bind, which looks up every
 * child once and fails at once, naming any id the layout lacks.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.ClickThroughToolbar

/**
 * View binding of layout purple_app_menu (the main activity's drawer, toolbar and content).
 */
class PurpleAppMenuBinding private constructor(
    val root: DrawerLayout,
    val drawer: DrawerLayout,
    val appBar: AppBarLayout,
    val toolbar: ClickThroughToolbar,
    val progress: ContentLoadingProgressBar,
    val content: FrameLayout,
    val shadow: View,
    val appMenu: FrameLayout
) {

    companion object {
        /**
         * The parent, when given, only supplies layout params during inflation; the view is
         * attached afterwards, and only if attachToParent is set.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PurpleAppMenuBinding {
            val view = inflater.inflate(R.layout.purple_app_menu, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        fun bind(view: View): PurpleAppMenuBinding {
            // The root must be a DrawerLayout and serves as both root and drawer; any other root
            // type throws ClassCastException.
            val drawer = view as DrawerLayout
            return PurpleAppMenuBinding(
                root = drawer,
                drawer = drawer,
                appBar = view.require(R.id.appBar, "appBar"),
                toolbar = view.require(R.id.toolbar, "toolbar"),
                progress = view.require(R.id.progress, "progress"),
                content = view.require(R.id.content, "content"),
                shadow = view.require(R.id.shadow, "shadow"),
                appMenu = view.require(R.id.appMenu, "appMenu")
            )
        }

        /**
         * The view type T is inferred from the property the result is assigned to; a missing id
         * throws with its name.
         */
        private fun <T : View> View.require(id: Int, name: String): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
