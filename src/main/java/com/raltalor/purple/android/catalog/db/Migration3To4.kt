/*
 * Adds a nullable VARCHAR external_id column to issues, which stays NULL for existing rows.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration3To4 : Migration(3, 4) {

    private const val ALTER_TABLE = "ALTER TABLE %s ADD COLUMN %s VARCHAR;"

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(String.format(ALTER_TABLE, "issues", "external_id"))
    }
}
