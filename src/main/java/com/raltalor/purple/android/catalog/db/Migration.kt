/*
 * Gives Room migrations a common base, plus SQL helpers for clearing tables. dropTable only builds
 * the statement, and it is the migration that executes it. finish drops every table SQLite still
 * lists except SQLite's, Android's and Room's own tables. Because of that, any table created
 * before finish is called is dropped as well, so finish has to run before the tables of the new
 * schema are created.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Base of the migrations of the earlier catalog schema (snake_case tables, versions 1 to 16).
 */
internal abstract class Migration(startVersion: Int, endVersion: Int) :
    androidx.room.migration.Migration(startVersion, endVersion) {

    companion object {

        /**
         * Returns the statement without running it. For example, "issues" gives DROP TABLE IF
         * EXISTS `issues`. IF EXISTS means a table that is already gone is not an error.
         */
        fun dropTable(name: String): String = "DROP TABLE IF EXISTS `$name`"

        /**
         * Drops the tables that are still left after a migration dropped the ones it names, so
         * the database holds no table of the earlier schema. SQLite's and Room's own tables stay.
         */
        fun finish(database: SupportSQLiteDatabase) {
            // All names are collected first and the cursor is closed before any DROP runs, so
            // sqlite_master is not changed while it is still being read.
            val tables = mutableListOf<String>()
            database.query(
                "SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name NOT IN (?, ?)",
                arrayOf("table", "sqlite_%", "android_metadata", "room_master_table")
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    tables += cursor.getString(0)
                }
            }
            for (table in tables) {
                database.execSQL(dropTable(table))
            }
        }
    }
}
