package com.raltalor.purple.android.bookmarks.migrations

import bookmarkmigrations.BookmarkMigration

/**
 * Version 3 to 4 of the bookmark database: the reader's state of a bookmark, as bytes.
 */
object Migration_21_ByteState : BookmarkMigration(3, "ALTER TABLE `bookmarks` ADD COLUMN `state` BLOB")
