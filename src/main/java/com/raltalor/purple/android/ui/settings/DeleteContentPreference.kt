/*
 * Fills in the two hooks of StorageContentPreference for deletion: the dialog tag and the dialog
 * built for the resolved storage.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.content.manager.database.Storage

/**
 * Asks to delete the issues kept on the storage chosen in the settings.
 */
class DeleteContentPreference(context: Context, attrs: AttributeSet?) : StorageContentPreference(context, attrs) {

    /**
     * The tag under which the base class hands the dialog to showDialogOnce on click.
     */
    override val dialogTag: String
        get() = DeleteContentDialogFragment.TAG

    override fun createDialog(storage: Storage) = DeleteContentDialogFragment.newInstance(storage)

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}
