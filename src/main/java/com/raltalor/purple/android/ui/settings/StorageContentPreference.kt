/*
 * Base for settings rows that open a dialog for one storage. On click it reads the storage key
 * chosen in the sibling storage preference and resolves it through the package repository, falling
 * back to the default storage. It then asks the subclass for a dialog, which is shown under the
 * subclass's tag.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.content.IssueLookup
import app.content.PackageRepository
import com.raltalor.purple.android.content.manager.database.Storage
import contexts.ContextUtils
import helpers.showDialogOnce
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import resources.StringRes

/**
 * A row of the settings that acts on the issues of the storage chosen in the settings (else of
 * the default storage) through the dialog it makes for that storage.
 */
abstract class StorageContentPreference(context: Context, attrs: AttributeSet?) : SettingsPreference(context, attrs) {

    @Inject
    lateinit var contentStorage: PackageRepository

    @Inject
    lateinit var downloadableIssueService: IssueLookup

    abstract val dialogTag: String

    abstract fun createDialog(storage: Storage): DialogFragment

    override fun onClick() {
        val chosen = findPreferenceInHierarchy<StoragePreference>(context.getString(StringRes.selectedStorageKey))?.value
        // runBlocking holds the click's thread until the lookup returns; a chosen key that
        // resolves to null also falls back to the default storage.
        val storage = runBlocking { chosen?.let { contentStorage.getStorage(it) } ?: contentStorage.getDefaultStorage() }
        (ContextUtils.findActivity(context) as? FragmentActivity)?.supportFragmentManager?.showDialogOnce(dialogTag) { createDialog(storage) }
    }
}
