/*
 * Creates content presenters, falling back to the configured app name when the given title is
 * blank.
 */
package com.raltalor.purple.android.ui.content

import android.app.Application
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.presenter.ContentPresenter
import presenter.PresenterManager

/**
 * The app's presenter manager: a content without a title of its own is presented under the app's
 * name.
 */
class PurplePresenterManager(
    @Suppress("unused") private val application: Application,
    private val appConfigManager: AppConfigManager
) : PresenterManager {

    /**
     * ifBlank also catches whitespace: "  " becomes the app name, while "News" is kept.
     */
    override fun createContentPresenter(title: String): ContentPresenter =
        ContentPresenter(title.ifBlank { appConfigManager.appName })
}
