/*
 * Upgrades the schema from version 8 to 9 by creating toc_settings, with at most one row per
 * publication id. Deleting a publication deletes its row, and the foreign key is checked only at
 * commit.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration8To9 : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        """
            CREATE TABLE IF NOT EXISTS toc_settings
            (
                publication_id TEXT PRIMARY KEY,
                page_labels_enabled INTEGER,
                style TEXT,
                FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
            );
        """.trimIndent().let(database::execSQL)
    }
}
