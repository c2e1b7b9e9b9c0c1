/*
 * Settings row that turns a URL into a view intent and shows itself only while that intent exists.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import com.raltalor.purple.android.AppComponent

/**
 * A row of the settings that opens a web page in the browser; hidden while it has no [url].
 */
class LinkPreference(context: Context, attrs: AttributeSet?) : SettingsPreference(context, attrs) {

    var url: String? = null
        set(value) {
            field = value
            // A null, empty or blank URL gives no intent, so a page missing from the configuration
            // hides the row.
            intent = value?.takeIf { it.isNotBlank() }?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            isVisible = intent != null
        }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}
