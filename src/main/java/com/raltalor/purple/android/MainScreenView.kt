package com.raltalor.purple.android

import androidx.appcompat.widget.Toolbar
import views.BaseMainView

/**
 * Declares the commands the main screen accepts: title, back button, content visibility, toolbar
 * state and access, splash and menu refresh.
 */
interface MainScreenView : BaseMainView {

    fun setTitle(title: String)

    fun setBackButtonVisible(visible: Boolean)

    fun showContent()

    fun hideContent()

    fun setToolbarState(visible: Boolean, enabled: Boolean)

    fun getToolbar(): Toolbar?

    fun showSplash()

    fun updateMenu()
}
