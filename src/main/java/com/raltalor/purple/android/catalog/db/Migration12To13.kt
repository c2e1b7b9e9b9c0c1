/*
 * Adds tags and categories text columns to issues and creates a categories table whose parent_id
 * points back at itself. It then links properties to categories through a new category_id column
 * and widens the properties unique index to cover that column. Each statement runs on the same
 * connection, in the order shown.
 */
package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration12To13 : Migration(12, 13) {

    private const val ALTER_TABLE = "ALTER TABLE %s ADD COLUMN %s VARCHAR;"

    private const val ALTER_TABLE2 =
        "ALTER TABLE `%s` ADD COLUMN `%s` VARCHAR REFERENCES `%s`(`%s`) ON DELETE CASCADE;"

    override fun migrate(database: SupportSQLiteDatabase) {

        // add categories and tags to issues
        database.execSQL(String.format(ALTER_TABLE, "issues", "tags"))
        database.execSQL(String.format(ALTER_TABLE, "issues", "categories"))

        // create Category table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS categories (\n" +
                "    `id` TEXT NOT NULL, \n" +
                "    `name` TEXT, \n" +
                "    `thumbnail_url` TEXT, \n" +
                "    `parent_id` TEXT, \n" +
                "    PRIMARY KEY(`id`), \n" +
                "    FOREIGN KEY(`parent_id`) REFERENCES `categories`(`id`) ON DELETE CASCADE \n" +
                ");"
        )
        // Deleting a category cascades to its child categories, and to theirs in turn, when
        // enforcement is on; this index serves those parent_id lookups.
        database.execSQL("CREATE INDEX `index_categories_parent_id` ON `categories` (`parent_id`)")

        // add foreign key to Category in Property
        database.execSQL(
            String.format(
                ALTER_TABLE2,
                "properties",
                "category_id",
                "categories",
                "id"
            )
        )
        // Replaced so that rows sharing issue, publication and subscription can differ by
        // category: ('x','p','s','c1') and ('x','p','s','c2') can both exist, which the old
        // three-column index would reject.
        database.execSQL("DROP INDEX `index_properties_issue_id_publication_id_subscription_id`")
        database.execSQL(
            "CREATE UNIQUE INDEX `index_properties_issue_id_publication_id_subscription_id_category_id`" +
                " ON `properties` (`issue_id`, `publication_id`, `subscription_id`, `category_id`)"
        )
        database.execSQL("CREATE INDEX `index_properties_category_id` ON `properties` (`category_id`)")
    }
}
