/*
 * Migrates the database by adding a non-null type column to issues.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema 3 to 4 that adds the issue type to issues. Stored issues become
 * ISSUE.
 */
object Version_3_4_AddIssueType : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The NOT NULL column needs the default so that rows already stored get a value.
        database.execSQL("ALTER TABLE `issues` ADD COLUMN `type` TEXT NOT NULL DEFAULT 'ISSUE'")
    }
}
