/*
 * Upgrades the catalog schema from version 5 to 6 by giving five tables a sort_index integer
 * column and copying each row's existing `index` value into it.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All five columns are added before any UPDATE runs, because each UPDATE needs its table's
        // new column to exist; the added columns start as NULL.
        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "issues", "sort_index").let {
            database.execSQL(it)
        }
        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "preview_issues", "sort_index").let {
            database.execSQL(it)
        }
        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "promo_contents", "sort_index").let {
            database.execSQL(it)
        }
        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "subscriptions", "sort_index").let {
            database.execSQL(it)
        }
        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "publications", "sort_index").let {
            database.execSQL(it)
        }

        // `index` is backquoted because INDEX is an SQL keyword and the bare word would not parse.
        // Rows whose index is NULL keep a NULL sort_index.
        String.format("UPDATE %s SET %s = `index`", "issues", "sort_index").let {
            database.execSQL(it)
        }
        String.format("UPDATE %s SET %s = `index`", "preview_issues", "sort_index").let {
            database.execSQL(it)
        }
        String.format("UPDATE %s SET %s = `index`", "promo_contents", "sort_index").let {
            database.execSQL(it)
        }
        String.format("UPDATE %s SET %s = `index`", "subscriptions", "sort_index").let {
            database.execSQL(it)
        }
        String.format("UPDATE %s SET %s = `index`", "publications", "sort_index").let {
            database.execSQL(it)
        }
    }
}
