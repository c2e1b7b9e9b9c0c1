/*
 * Declares the Room database holding only the bookmarks table and hands out its DAO, whose
 * implementation Room supplies.
 */
package com.raltalor.purple.android.bookmarks

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The reader's bookmarks ("bookmarks.db"). Version 1 had no bookmarks yet; each migration takes the
 * schema one version forward, in the order the app adds them: BookmarkMigration01 and 02 (1 to 3),
 * Migration_21_ByteState (3 to 4), BookmarkMigration03 to 12 (4 to 14).
 */
@Database(entities = [Bookmark::class], version = 14, exportSchema = false)
abstract class BookmarkDatabase : RoomDatabase() {

    abstract fun bookmarkDao(): BookmarkDao
}
