/*
 * Callback for watching a content package move from one IndexingState to another, with an optional
 * error whose type is left open as Any?.
 */
package com.raltalor.purple.android.content

import androidx.annotation.Keep
import com.raltalor.purple.android.content.manager.database.ContentPackage
import app.content.IndexingState

@Keep
interface ContentManagerListener {
    fun onContentPackageStateChanged(
        contentPackage: ContentPackage,
        previousState: IndexingState,
        newState: IndexingState,
        error: Any?
    )
}
