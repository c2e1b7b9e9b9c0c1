/*
 * Adds hide_in_native_kiosk to publications as NOT NULL with default 0, so existing rows get 0.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration15To16 : Migration(15, 16) {

    private const val ALTER_TABLE = "ALTER TABLE %s ADD COLUMN %s INTEGER NOT NULL DEFAULT 0;"

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(String.format(ALTER_TABLE, "publications", "hide_in_native_kiosk"))
    }
}
