/*
 * Declares the Room catalog database over the publication, issue, preview issue, content and
 * table-of-contents settings tables, with one DAO accessor per table. The converters below apply
 * to every entity column whose type SQLite cannot store directly.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import mu.KLogging

@Database(
    entities = [
        PublicationEntity::class,
        IssueEntity::class,
        PreviewIssueEntity::class,
        ContentEntity::class,
        TocSettingsEntity::class
    ],
    version = 4,
    exportSchema = false
)
/**
 * Room looks up these converters by parameter and return type for enum, set and map columns.
 */
@TypeConverters(CatalogTypeConverters::class)
abstract class CatalogDatabase : RoomDatabase() {

    abstract fun contentDao(): ContentDao

    abstract fun publicationDao(): PublicationDao

    abstract fun issueDao(): IssueDao

    abstract fun previewIssueDao(): PreviewIssueDao

    abstract fun tocSettingsDao(): TocSettingsDao

    companion object : KLogging()
}
