/*
 * Exposes the action URL of a settings row to the settings fragment.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import com.raltalor.purple.android.AppComponent

/**
 * A row of the settings that opens an app screen: the action URL given as the data of its
 * `<intent>` in the settings XML, run by the settings screen.
 */
class ActionPreference(context: Context, attrs: AttributeSet?) : SettingsPreference(context, attrs) {

    /**
     * Null when the row has no intent or the intent has no data; the fragment then handles the
     * click like a plain row.
     */
    val actionUrl: String?
        get() = intent?.dataString

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}
