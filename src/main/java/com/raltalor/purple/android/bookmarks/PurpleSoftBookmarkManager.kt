/*
 * Stores each issue's last page as an int under the issue id. contains is checked first, so an
 * issue never read gives null rather than the default 0. Writes use apply, which saves in the
 * background.
 */
package com.raltalor.purple.android.bookmarks

import android.content.SharedPreferences

/**
 * The soft bookmarks in [sharedPreferences], one page index per issue id.
 */
class PurpleSoftBookmarkManager(private val sharedPreferences: SharedPreferences) : SoftBookmarkManager {

    override fun getSoftBookmark(issueId: String): Int? =
        if (sharedPreferences.contains(issueId)) sharedPreferences.getInt(issueId, 0) else null

    override fun setSoftBookmark(issueId: String, pageIndex: Int) {
        sharedPreferences.edit().putInt(issueId, pageIndex).apply()
    }

    override fun removeSoftBookmark(issueId: String) {
        sharedPreferences.edit().remove(issueId).apply()
    }
}
