/*
 * Drops nine tables in turn, putting the tables that hold foreign keys in the later schema ahead
 * of the tables they point to. It then runs finish on the same connection. with(Migration) brings
 * that companion's dropTable and finish into scope.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from version 1 to 10. Drops all tables.
 */
internal object Migration1To10 : Migration(1, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        with(Migration) {
            database.execSQL(dropTable("thumbnails"))
            database.execSQL(dropTable("properties"))
            database.execSQL(dropTable("content_bundles"))
            database.execSQL(dropTable("assets"))
            database.execSQL(dropTable("promo_contents"))
            database.execSQL(dropTable("subscriptions"))
            database.execSQL(dropTable("preview_issues"))
            database.execSQL(dropTable("issues"))
            database.execSQL(dropTable("publications"))
            finish(database)
        }
    }
}
