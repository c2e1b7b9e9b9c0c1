/*
 * Adds one integer column, forceContentPageShareEnabled, to issues with default 0, so rows already
 * present read 0 rather than NULL.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration11To12 : Migration(11, 12) {

    private const val ALTER_ISSUES_TABLE =
        "ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"

    override fun migrate(database: SupportSQLiteDatabase) {
        val alterTable = String.format(
            ALTER_ISSUES_TABLE,
            "issues",
            "forceContentPageShareEnabled"
        )
        database.execSQL(alterTable)
    }
}
