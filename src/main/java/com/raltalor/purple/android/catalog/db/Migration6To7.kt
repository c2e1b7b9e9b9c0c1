/*
 * Upgrades the schema from version 6 to 7 by adding an integer number_of_pages column to
 * content_bundles, so existing rows read 0.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        String.format(
            "ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
            "content_bundles",
            "number_of_pages"
        )
            .let(database::execSQL)
    }
}
