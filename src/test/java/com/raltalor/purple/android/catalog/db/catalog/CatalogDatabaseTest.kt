/*
 * Checks the Room catalog database's mapping, relations and migrations. Fresh in-memory databases
 * are used for the saving and cascading tests. The migration test builds a schema-1 file by hand,
 * opens it with Room and the three migrations, and reads the old rows back. Every database a test
 * opens is kept in one field so that @After can close it.
 */
package com.raltalor.purple.android.catalog.db.catalog

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private var database: CatalogDatabase? = null

    @After
    fun close() {
        database?.close()
    }

    private val publication = PublicationEntity("p1", "Weekly", PublicationType.KIOSK, mapOf("lang" to "en"))

    /**
     * Every field has a value other than the default, so a round trip that loses a column shows
     * up. Version 3 matches the issueVersion of the contents.
     */
    private fun issueRow(id: String) = IssueEntity(
        id = id, version = 3, name = "Issue $id", alias = "alias-$id", externalId = null,
        contentLength = 2048, publicationDate = 1_700_000_000_000, productId = "prod-$id",
        isPurchasable = true, isPurchased = true, purchasedBy = setOf(CatalogPurchaseOption.SUBSCRIPTION),
        isComingSoon = false, deleteOnLogout = true, properties = mapOf("color" to "red"), publicationId = "p1"
    )

    /**
     * The hash comes from the uri, so two contents with different uris always differ in hash as
     * well.
     */
    private fun content(uri: String, issueId: String? = null, previewIssueId: String? = null) = ContentEntity(
        uri = uri, size = 1024, hash = "h-$uri", mediatype = "application/zip",
        contentType = CatalogIssueContentType.CONTENT_BUNDLE, issueId = issueId,
        previewIssueId = previewIssueId, issueVersion = 3
    )

    /**
     * Main-thread queries are allowed because the tests call the DAO's non-suspending methods on
     * the test thread. The database is also stored for closing.
     */
    private fun inMemory(): CatalogDatabase =
        Room.inMemoryDatabaseBuilder(context, CatalogDatabase::class.java).allowMainThreadQueries().build()
            .also { database = it }

    @Test
    fun issueWithContentsIsSavedAndReadBackAndStaleContentsAreDropped() {
        val issueDao = inMemory().issueDao()
        // Two contents, a and b, both tied to i1.
        val issue = Issue(issueRow("i1"), publication, listOf(content("a", "i1"), content("b", "i1")))

        issueDao.insert(issue)
        val stored = issueDao.getById("i1")!!
        assertEquals(issue.entity, stored.entity)
        assertEquals(publication, stored.publication)
        // Compared as sets because the order of the read contents is not checked.
        assertEquals(issue.contents.toSet(), stored.contents.toSet())
        // findByAlias suspends, so it runs in runBlocking; the alias comes from issueRow.
        assertEquals(stored, runBlocking { issueDao.findByAlias("alias-i1") })

        // a content the issue no longer lists is deleted on the next save, the others are kept
        issueDao.insert(issue.copy(contents = listOf(content("b", "i1"))))
        assertEquals(listOf("b"), database!!.contentDao().findByIssueId("i1").map { it.uri })
    }

    @Test
    fun deletingAnIssueDeletesItsContentsAndPreviews() {
        val db = inMemory()
        val issue = Issue(issueRow("i1"), publication, listOf(content("a", "i1")))
        db.issueDao().insert(issue)
        db.previewIssueDao().insert(
            PreviewIssue(PreviewIssueEntity("pre-i1", 3, 512, "i1", "p1"), issue, listOf(content("pa", previewIssueId = "pre-i1")))
        )
        // Before deleting, the preview's content exists, so the empty result afterwards is caused
        // by the delete.
        assertEquals(1, db.contentDao().findByPreviewIssueId("pre-i1").size)

        // Only the issue is deleted. The preview, and the content reached only through
        // previewIssueId, must go with it.
        runBlocking { db.issueDao().delete("i1") }

        assertTrue(db.contentDao().findByIssueId("i1").isEmpty())
        assertTrue(db.contentDao().findByPreviewIssueId("pre-i1").isEmpty())
        assertNull(db.previewIssueDao().getById("pre-i1"))
    }

    @Test
    fun version1DatabaseIsMigratedWithItsRows() {
        // Room opens the same file name below. Parent folders are created so that SQLite can
        // create the file.
        val file = context.getDatabasePath("catalog.db").apply { parentFile?.mkdirs() }
        // use closes the raw database before Room opens the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            // schema 1: the same tables, with foreign keys that do not cascade
            old.execSQL(
                "CREATE TABLE `publications` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, " +
                    "`properties` TEXT NOT NULL, PRIMARY KEY(`id`))"
            )
            old.execSQL(
                "CREATE TABLE `issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                    "`alias` TEXT, `externalId` TEXT, `contentLength` INTEGER NOT NULL, `publicationDate` INTEGER NOT NULL, " +
                    "`productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, " +
                    "`purchasedBy` TEXT NOT NULL, `isComingSoon` INTEGER NOT NULL, `deleteOnLogout` INTEGER NOT NULL, " +
                    "`properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), " +
                    "FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`))"
            )
            old.execSQL("CREATE INDEX `index_issues_publicationId` ON `issues` (`publicationId`)")
            old.execSQL(
                "CREATE TABLE `preview_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, " +
                    "`contentLength` INTEGER NOT NULL, `issueId` TEXT NOT NULL, `publicationId` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`), FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`), " +
                    "FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`))"
            )
            old.execSQL("CREATE INDEX `index_preview_issues_issueId` ON `preview_issues` (`issueId`)")
            old.execSQL("CREATE INDEX `index_preview_issues_publicationId` ON `preview_issues` (`publicationId`)")
            // In schema 1, only toc_settings already deletes its rows with the publication.
            old.execSQL(
                "CREATE TABLE `toc_settings` (`publicationId` TEXT NOT NULL, `pageLabelsEnabled` INTEGER NOT NULL, " +
                    "`style` TEXT NOT NULL, PRIMARY KEY(`publicationId`), FOREIGN KEY(`publicationId`) " +
                    "REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )
            // Properties are stored as a JSON array of one-key objects; the issues'
            // "[{\"color\":\"red\"}]" is expected back as the map color to red.
            old.execSQL("INSERT INTO publications VALUES (?, ?, ?, ?)", arrayOf("p1", "Weekly", "KIOSK", "[{\"lang\":\"en\"}]"))
            for (id in listOf("i1", "i2")) {
                // The values match issueRow, with booleans as integers 1, 1, 0, 1. purchasedBy
                // also holds WITHDRAWN besides SUBSCRIPTION.
                old.execSQL(
                    "INSERT INTO issues VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(id, 3, "Issue $id", "alias-$id", null, 2048, 1_700_000_000_000, "prod-$id", 1, 1,
                        "[\"SUBSCRIPTION\",\"WITHDRAWN\"]", 0, 1, "[{\"color\":\"red\"}]", "p1")
                )
            }
            // Only i1 gets a preview, which the cascade check later depends on.
            old.execSQL("INSERT INTO preview_issues VALUES (?, ?, ?, ?, ?)", arrayOf("pre-i1", 3, 512, "i1", "p1"))
            // Writes user_version 1, so Room runs the migrations from version 1.
            old.version = 1
        }

        // Migrations 1→2, 2→3 and 3→4 are chained. Without a path to the current version, Room
        // fails to open the file. Old rows are expected to read back with type IssueType.ISSUE
        // after 3→4.
        val db = Room.databaseBuilder(context, CatalogDatabase::class.java, "catalog.db")
            .addMigrations(Version_1_2_AddOnDeleteCascade, Version_2_3_AddIssueContents, Version_3_4_AddIssueType)
            .allowMainThreadQueries()
            .build()
            .also { database = it }

        // every row is kept; a purchase option name the app does not know is dropped when read
        assertEquals(issueRow("i1").copy(type = IssueType.ISSUE), db.issueDao().getById("i1")!!.entity)
        // getAll suspends. The ids are sorted because the read order is not checked; both rows
        // must survive.
        assertEquals(listOf("i1", "i2"), runBlocking { db.issueDao().getAll() }.map { it.id }.sorted())
        // The preview's relation must still resolve to its issue after the tables are rebuilt.
        assertEquals("i1", db.previewIssueDao().getById("pre-i1")!!.issue.id)

        // the rebuilt foreign keys cascade
        runBlocking { db.issueDao().delete("i1") }
        assertNull(db.previewIssueDao().getById("pre-i1"))
    }
}
