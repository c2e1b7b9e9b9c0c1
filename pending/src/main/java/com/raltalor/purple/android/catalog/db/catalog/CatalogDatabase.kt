package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.RoomDatabase
import catalogdb.ContentDao
import catalogdb.IssueDao
import catalogdb.PublicationDao
import catalogdb.TocSettingsDao
import qd.c_2

/**
 * Room database exposing the catalog DAOs. Schema changes between versions go through the
 * Migration objects in the db package.
 */
internal abstract class CatalogDatabase : RoomDatabase() {

    internal abstract val contentDao: ContentDao

    internal abstract val publicationDao: PublicationDao

    internal abstract val issueDao: IssueDao

    internal abstract val tocSettingsDao: TocSettingsDao

    companion object : c_2()
}
