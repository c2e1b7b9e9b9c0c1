/*
 * Interface keyed by issue id alone, so each issue has at most one soft bookmark;
 * PurpleSoftBookmarkManager keeps it in shared preferences.
 */
package com.raltalor.purple.android.bookmarks

/**
 * The page of each issue the reader was last on (its soft bookmark), to open the issue there again.
 */
interface SoftBookmarkManager {

    /**
     * The page index last read in issue [issueId]; null when there is none.
     */
    fun getSoftBookmark(issueId: String): Int?

    fun setSoftBookmark(issueId: String, pageIndex: Int)

    fun removeSoftBookmark(issueId: String)
}
