/*
 * Adds a nullable SMALLINT locked column to issues; existing rows get NULL because no default is
 * given.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration2To3 : Migration(2, 3) {

    private const val ALTER_TABLE = "ALTER TABLE %s ADD COLUMN %s SMALLINT;"

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(String.format(ALTER_TABLE, "issues", "locked"))
    }
}
