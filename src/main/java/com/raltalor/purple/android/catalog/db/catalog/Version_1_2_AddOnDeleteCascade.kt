/*
 * Moves the catalog database from schema version 1 to 2 by rebuilding the issues and
 * preview_issues tables so that their foreign keys cascade deletes. Each table is rebuilt in the
 * same steps: rename the old table, drop its index names, create the new table and indexes, copy
 * every row, then drop the old table. Foreign key enforcement is turned off around both rebuilds.
 * Issues is rebuilt before preview_issues, whose new table references issues.
 */
package com.raltalor.purple.android.catalog.db.catalog

import android.database.SQLException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

object Version_1_2_AddOnDeleteCascade : Migration(1, 2) {

    /**
     * A failing statement is logged and rethrown as a RuntimeException so the migration fails. The
     * finally block turns foreign keys back on whether the rebuild succeeded or not.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // disable foreign key constraints
            database.execSQL("PRAGMA foreign_keys=OFF;")

            migrateIssuesTable(database)

            migratePreviewIssuesTable(database)

        } catch(e: SQLException) {
            logger.error(e) { "Error: ${e.message}" }
            throw RuntimeException(e)
        } finally {
            // re-enable foreign key constraints
            database.execSQL("PRAGMA foreign_keys=ON;")
        }
    }

    private fun migrateIssuesTable(database: SupportSQLiteDatabase) {
        logger.debug { "migrateIssuesTable" }
        database.execSQL("ALTER TABLE `issues` RENAME TO `issues_old`;")
        // After the rename, the old index still has this name and sits on issues_old. Index names
        // must be unique in the schema, so it is dropped before the new index reuses the name.
        database.execSQL("DROP INDEX IF EXISTS `index_issues_publicationId`;")
        database.execSQL(
            "CREATE TABLE `issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                "`alias` TEXT, `externalId` TEXT, `contentLength` INTEGER NOT NULL, " +
                "`publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, " +
                "`isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `isComingSoon` INTEGER NOT NULL, " +
                "`deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
        database.execSQL("CREATE INDEX `index_issues_publicationId` ON `issues` (`publicationId`)")
        // Columns are listed explicitly on both sides, so the copy works only if issues_old has
        // every one of these columns. A null in old data for a NOT NULL column makes the insert
        // fail.
        database.execSQL(
            "INSERT INTO `issues`(`id`, `version`, `name`, `alias`, `externalId`, `contentLength`, " +
                "`publicationDate`, `productId`, `isPurchasable`, `isPurchased`, `purchasedBy`, `isComingSoon`, " +
                "`deleteOnLogout`, `properties`, `publicationId`)\n" +
                "SELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, " +
                "`productId`, `isPurchasable`, `isPurchased`, `purchasedBy`, `isComingSoon`, `deleteOnLogout`, " +
                "`properties`, `publicationId`\n" +
                "FROM `issues_old`"
        )
        database.execSQL("DROP TABLE `issues_old`;")
    }

    private fun migratePreviewIssuesTable(database: SupportSQLiteDatabase) {
        logger.debug { "migratePreviewIssuesTable" }
        database.execSQL("ALTER TABLE `preview_issues` RENAME TO `preview_issues_old`;")
        // Both preview indexes are dropped for the same reason as in migrateIssuesTable, before
        // the new table reuses their names.
        database.execSQL("DROP INDEX IF EXISTS `index_preview_issues_issueId`;")
        database.execSQL("DROP INDEX IF EXISTS `index_preview_issues_publicationId`;")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `preview_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, " +
                "`contentLength` INTEGER NOT NULL, `issueId` TEXT NOT NULL, `publicationId` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_issueId` ON `preview_issues` (`issueId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_publicationId` ON `preview_issues` (`publicationId`)")
        database.execSQL(
            "INSERT INTO `preview_issues`(`id`, `version`, `contentLength`, `issueId`, `publicationId`)\n" +
                "SELECT `id`, `version`, `contentLength`, `issueId`, `publicationId`\n" +
                "FROM `preview_issues_old`"
        )
        database.execSQL("DROP TABLE `preview_issues_old`;")
    }
}
