/*
 * Fills in the hooks of StorageContentPreference for moving: the dialog tag and a progress dialog
 * built for the resolved target storage.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.content.manager.database.Storage

/**
 * Moves the issues kept on the other storages to the storage chosen in the settings.
 */
class MoveContentPreference(context: Context, attrs: AttributeSet?) : StorageContentPreference(context, attrs) {

    override val dialogTag: String
        get() = MoveContentProgressDialogFragment.TAG

    /**
     * The storage resolved on click is the target, and the dialog moves everything else onto it.
     */
    override fun createDialog(storage: Storage) = MoveContentProgressDialogFragment.newInstance(storage)

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}
