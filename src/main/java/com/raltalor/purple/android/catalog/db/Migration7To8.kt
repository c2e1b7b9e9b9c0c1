/*
 * Upgrades the schema from version 7 to 8 by adding a text alias column to issues, which reads
 * NULL for existing rows.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration7To8 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        String.format(
            "ALTER TABLE %s ADD COLUMN %s TEXT;",
            "issues",
            "alias"
        )
            .let(database::execSQL)
    }
}
