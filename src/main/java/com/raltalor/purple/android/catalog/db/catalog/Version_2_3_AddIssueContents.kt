/*
 * Migrates the database by creating the issue_contents table together with its foreign keys and
 * its two indexes.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema 2 to 3 that adds the issue_contents table. It comes after
 * [Version_1_2_AddOnDeleteCascade], whose rename of issues and preview_issues would otherwise have
 * pointed this table's foreign keys at the dropped old tables.
 */
object Version_2_3_AddIssueContents : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table untouched. Both parent columns are nullable, so a
        // row can point to an issue, a preview issue or both, and it is deleted when either parent
        // is deleted.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `issue_contents` (`uri` TEXT NOT NULL, `size` INTEGER NOT NULL, " +
                "`hash` TEXT, `mediatype` TEXT, `contentType` TEXT NOT NULL, `issueId` TEXT, " +
                "`previewIssueId` TEXT, `issueVersion` INTEGER NOT NULL, PRIMARY KEY(`uri`), " +
                "FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`previewIssueId`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
        // Indexes on both foreign key columns keep cascading deletes from issues and
        // preview_issues from scanning the whole table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_issue_contents_issueId` ON `issue_contents` (`issueId`)")
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_issue_contents_previewIssueId` ON `issue_contents` (`previewIssueId`)"
        )
    }
}
