package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The storages of the storage drop-down in the settings.
 */
class StoragesAdapter(context: Context) :
    ArrayAdapter<StorageItem>(context, android.R.layout.simple_spinner_dropdown_item) {

    /**
     * The storage items in their order in the drop-down.
     */
    val items: List<StorageItem>
        get() = (0 until count).mapNotNull { getItem(it) }
}
