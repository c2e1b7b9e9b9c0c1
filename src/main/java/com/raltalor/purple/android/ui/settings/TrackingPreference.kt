/*
 * A switch preference that reads and writes its state through an injected settings data store. Its
 * starting checked state comes from TrackingManager, combined with a boolean resource flag.
 * Injection must run first in init, because the next steps read the injected fields. It throws
 * when the context's activity does not expose an activityComponent.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat
import com.raltalor.purple.android.HasPurpleActivityComponent
import com.raltalor.purple.android.tracking.TrackingManager
import contexts.ContextUtils
import javax.inject.Inject
import com.raltalor.purple.android.ui.settings.IssueCleanupSettings as SettingsDataStore
import resources.IdRes

class TrackingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.switchPreferenceCompatStyle,
    defStyleRes: Int = 0
) : SwitchPreferenceCompat(context, attrs, defStyleAttr, defStyleRes) {

    @Inject
    lateinit var settingsManagerDataStore: SettingsDataStore

    @Inject
    lateinit var trackingManager: TrackingManager

    init {
        context.injectSelf()
        setPreferenceDataStore(settingsManagerDataStore)

        // Example: if tracking is enabled and this resource is true, the switch starts unchecked.
        val dnt = context.resources.getBoolean(IdRes.trackingFlag)
        // The switch is on only when tracking is enabled; the flag forces it off even when
        // tracking is enabled.
        setChecked(trackingManager.isTrackingEnabled() && !dnt)
    }

    private fun Context.injectSelf() {
        (ContextUtils.findActivity(this) as? HasPurpleActivityComponent)
            ?.activityComponent
            ?.injectTrackingPreference(this@TrackingPreference)
            ?: throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
    }
}
