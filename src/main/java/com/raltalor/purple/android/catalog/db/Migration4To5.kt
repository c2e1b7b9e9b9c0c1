/*
 * Adds an integer publication_date column to issues, preview_issues and promo_contents. It then
 * fills the column from each row's pub_date text, which strftime turns into epoch seconds that are
 * multiplied by 1000 into milliseconds. The columns must exist before the updates write them.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration4To5 : Migration(4, 5) {

    private const val ALTER_TABLE = "ALTER TABLE %s ADD COLUMN %s INTEGER;"

    // '%%s' is escaped so that strftime receives its own '%s' (epoch seconds) specifier
    private const val UPDATE_PUBLICATION_DATES =
        "UPDATE %1\$s SET publication_date = (SELECT strftime('%%s', pub_date)*1000 " +
            "FROM %1\$s AS i WHERE %1\$s.id = i.id)"

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(String.format(ALTER_TABLE, "issues", "publication_date"))
        database.execSQL(String.format(ALTER_TABLE, "preview_issues", "publication_date"))
        database.execSQL(String.format(ALTER_TABLE, "promo_contents", "publication_date"))
        // %1$s reuses the single argument three times, so one table name fills the UPDATE, the
        // subquery and the id match. A NULL or unparsable pub_date yields NULL, which leaves
        // publication_date NULL.
        database.execSQL(String.format(UPDATE_PUBLICATION_DATES, "issues"))
        database.execSQL(String.format(UPDATE_PUBLICATION_DATES, "preview_issues"))
        database.execSQL(String.format(UPDATE_PUBLICATION_DATES, "promo_contents"))
    }
}
