/*
 * Room entity for one bookmark row. The unique index on issue_id and content_id allows one row per
 * page, which BookmarkDao.insert relies on to replace a page's earlier bookmark. The index on
 * created serves the newest-first listing.
 */
package com.raltalor.purple.android.bookmarks

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A bookmarked page of an issue: one row a page ([issueId], [contentId]), with what the reader shows
 * of it ([title], [issueName], the page's [thumbnail] as PNG) and the reader's [state] to return to.
 */
@Entity(
    tableName = "bookmarks",
    indices = [Index(value = ["issue_id", "content_id"], unique = true), Index("created")]
)
/**
 * An id of 0 makes Room assign a new key on insert.
 */
data class Bookmark(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "issue_id") val issueId: String,
    @ColumnInfo(name = "content_id") val contentId: String,
    @ColumnInfo(name = "page_index", defaultValue = "0") val pageIndex: Int,
    val title: String?,
    @ColumnInfo(name = "issue_name") val issueName: String?,
    val thumbnail: ByteArray?,
    val state: ByteArray?,
    @ColumnInfo(defaultValue = "0") val created: Long,
)
