/*
 * Base for settings rows that inject themselves in their constructor. It also has helpers that
 * find the activity component from any Context, throwing IllegalArgumentException when the
 * activity has none, and that forward to its inject for further preference and dialog types.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.HasPurpleActivityComponent
import contexts.ContextUtils

/**
 * A row of the settings that gets its members from the activity's component when it is created.
 */
abstract class SettingsPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

    init {
        // Runs inside the base constructor, so a subclass's own property initializers run after
        // injection and may use injected members.
        injectActivityComponent(context.activityComponent())
    }

    abstract fun injectActivityComponent(component: AppComponent)
}

/**
 * The component of the activity the settings are shown in.
 */
internal fun Context.activityComponent(): AppComponent =
    (ContextUtils.findActivity(this) as? HasPurpleActivityComponent)?.activityComponent
        ?: throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")

/**
 * Each wrapper only forwards to the inject overload of the component for its own type.
 */
internal fun AppComponent.injectStoragePreference(preference: StoragePreference) = inject(preference)

internal fun AppComponent.injectTrackingPreference(preference: TrackingPreference) = inject(preference)

internal fun AppComponent.injectDeleteContentDialog(fragment: DeleteContentDialogFragment) = inject(fragment)
