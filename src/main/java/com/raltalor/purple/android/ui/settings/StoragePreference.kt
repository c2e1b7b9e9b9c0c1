/*
 * A drop-down preference that lists the available storages and stores the chosen storage id
 * through the injected data store. Injection happens in createAdapter, which the
 * DropDownPreference constructor calls before this class's init runs. That matters because init
 * already reads the injected fields and the adapter. init fills the adapter once by blocking.
 * onAttached keeps it current from a coroutine scope that onDetached cancels. Choosing a valid
 * storage sets a boolean setting to false.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DropDownPreference
import mu.KLogging
import com.raltalor.purple.android.HasPurpleActivityComponent
import com.raltalor.purple.android.commons.ktx.createScope
import com.raltalor.purple.android.config.SettingsManager
import app.content.IssueLookup
import app.content.PackageRepository
import contexts.ContextUtils
import javax.inject.Inject
import com.raltalor.purple.android.ui.settings.IssueCleanupSettings as SettingsDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import com.raltalor.purple.android.R.string as PreferenceResources
import resources.StringRes

class StoragePreference(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : DropDownPreference(context, attrs, defStyleAttr, defStyleRes) {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = androidx.preference.R.attr.dropdownPreferenceStyle
    ) : this(context, attrs, defStyle, 0)

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var settingsManagerDataStore: SettingsDataStore

    @Inject lateinit var contentManager: PackageRepository
    @Inject lateinit var downloadableIssueService: IssueLookup

    private lateinit var storagesAdapter: StoragesAdapter
    /**
     * A SupervisorJob keeps one failed launch from cancelling the other coroutines in the scope.
     */
    private val job = SupervisorJob()
    private val scope = createScope(job, Dispatchers.Main)

    companion object : KLogging()

    init {
        setPreferenceDataStore(settingsManagerDataStore)
        setTitle(PreferenceResources.storage)
        // fills the adapter with the current storages before first use
        runBlocking {
            // runBlocking holds the constructing thread until the storages are read and the first
            // combined list is emitted.
            val storages = contentManager.getStorages()
            combineStorageItems(flowOf(storages), contentManager, downloadableIssueService)
                .first()
                .run { updateAdapter(this) }
        }
    }

    private fun updateAdapter(storageItems: List<StorageItem>) {
        // an unchanged list is not set again: the drop-down would choose anew while laid out
        if (storageItems == storagesAdapter.items) return
        storagesAdapter.clear()
        storagesAdapter.addAll(storageItems)
        storagesAdapter.notifyDataSetChanged()
    }

    private fun Context.injectSelf() {
        (ContextUtils.findActivity(this) as? HasPurpleActivityComponent)
            ?.activityComponent
            ?.injectStoragePreference(this@StoragePreference)
            ?: throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
    }

    override fun createAdapter(): StoragesAdapter {
        context.injectSelf()
        // The adapter is kept so that updateAdapter, getEntries and getEntryValues can read its
        // items.
        return StoragesAdapter(context).also { storagesAdapter = it }
    }

    override fun onAttached() {
        super.onAttached()
        // Collection runs until the job is cancelled. Each new list passes through updateAdapter,
        // so an equal list leaves the adapter untouched.
        scope.launch {
            val storages = contentManager.getStorages()
            combineStorageItems(flowOf(storages), contentManager, downloadableIssueService)
                .onEach { storageItems ->
                    updateAdapter(storageItems)
                }.flowOn(Dispatchers.Main)
                .collect()
        }
    }

    override fun onDetached() {
        job.cancel()
        super.onDetached()
    }

    override fun setValue(value: String?) {
        super.setValue(value)
        // A null value is still passed to the superclass, but the storage check below is skipped.
        value ?: return
        scope.launch {
            // An id with no matching storage ends the coroutine without changing the setting.
            val storage = contentManager.getStorage(value) ?: return@launch
            if (contentManager.isStorageValid(storage)) {
                settingsManager[StringRes.storageSettingKey] = false
            }
        }
    }

    override fun getEntries(): Array<CharSequence> =
        storagesAdapter.items.map { it.storage.id }.toTypedArray()

    override fun getEntryValues(): Array<CharSequence> =
        storagesAdapter.items.map { it.storage.id }.toTypedArray()
}
