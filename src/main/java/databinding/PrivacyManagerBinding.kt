/*
 * Wraps the privacy manager layout, whose only required view is the container that the consent
 * view goes into.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.raltalor.purple.android.R

/**
 * View binding of layout privacy_manager. Its root is the container the consent platform shows
 * its view in (id privacyManagerContainer), so [root] and [container] are the same view.
 */
class PrivacyManagerBinding private constructor(
    val root: FrameLayout,
    val container: FrameLayout
) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PrivacyManagerBinding {
            // Inflates without attaching, so the parent only supplies layout params; the view is
            // added afterwards only when attachToParent is true and a parent exists.
            val view = inflater.inflate(R.layout.privacy_manager, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        fun bind(view: View): PrivacyManagerBinding {
            // findViewById also checks the view itself, so a root carrying this id matches. If the
            // id is missing, bind fails with the id named in the message.
            val container = view.findViewById<FrameLayout>(R.id.privacyManagerContainer)
                ?: throw NullPointerException("Missing required view with ID: privacyManagerContainer")
            return PrivacyManagerBinding(container, container)
        }
    }
}
