/*
 * Upgrades the bookmarks table one schema version per step. Each step is a BookmarkMigration that
 * runs a single SQL statement, with arguments computed by a lambda when the step runs. Some steps
 * depend on earlier ones: BookmarkMigration07 fills the created column added by
 * BookmarkMigration06. BookmarkMigration09's unique index needs BookmarkMigration08 to have
 * removed the duplicates first.
 */
package bookmarkmigrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the bookmark database (bookmarks.db), from [startVersion] to the next version: runs
 * [sql] with the values [args] gives at migration time.
 */
open class BookmarkMigration(
    startVersion: Int,
    private val sql: String,
    private val args: () -> Array<Any?> = { emptyArray() },
) : Migration(startVersion, startVersion + 1) {

    // args is called here, so a value such as BookmarkMigration07's timestamp is taken at the
    // moment the migration runs.
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(sql, args())
    }
}

/** Version 1 had no bookmarks: the table of the bookmarked pages. */
object BookmarkMigration01 : BookmarkMigration(
    1,
    "CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        "`issue_id` TEXT NOT NULL, `content_id` TEXT NOT NULL)"
)

/**
 * Goes from version 2 to 3. Existing rows get page_index 0.
 */
object BookmarkMigration02 : BookmarkMigration(2, "ALTER TABLE `bookmarks` ADD COLUMN `page_index` INTEGER NOT NULL DEFAULT 0")

object BookmarkMigration03 : BookmarkMigration(4, "ALTER TABLE `bookmarks` ADD COLUMN `title` TEXT")

object BookmarkMigration04 : BookmarkMigration(5, "ALTER TABLE `bookmarks` ADD COLUMN `issue_name` TEXT")

object BookmarkMigration05 : BookmarkMigration(6, "ALTER TABLE `bookmarks` ADD COLUMN `thumbnail` BLOB")

/**
 * Existing rows get created 0, the marker that the next step replaces.
 */
object BookmarkMigration06 : BookmarkMigration(7, "ALTER TABLE `bookmarks` ADD COLUMN `created` INTEGER NOT NULL DEFAULT 0")

/** Bookmarks from before [BookmarkMigration06] count as made at the migration. */
object BookmarkMigration07 : BookmarkMigration(
    8,
    "UPDATE `bookmarks` SET `created` = ? WHERE `created` = 0",
    { arrayOf(System.currentTimeMillis()) }
)

/** One bookmark a page: of several, the last one made stays. */
object BookmarkMigration08 : BookmarkMigration(
    9,
    "DELETE FROM `bookmarks` WHERE `id` NOT IN (SELECT MAX(`id`) FROM `bookmarks` GROUP BY `issue_id`, `content_id`)"
)

/**
 * Goes from version 10 to 11. Creating a unique index fails while duplicate issue_id and
 * content_id pairs remain, which is why BookmarkMigration08 runs first.
 */
object BookmarkMigration09 : BookmarkMigration(
    10,
    "CREATE UNIQUE INDEX IF NOT EXISTS `index_bookmarks_issue_id_content_id` ON `bookmarks` (`issue_id`, `content_id`)"
)

object BookmarkMigration10 : BookmarkMigration(11, "CREATE INDEX IF NOT EXISTS `index_bookmarks_created` ON `bookmarks` (`created`)")

/** A blank title is stored as none, as the bookmark manager stores it. */
object BookmarkMigration11 : BookmarkMigration(12, "UPDATE `bookmarks` SET `title` = NULL WHERE `title` = ?", { arrayOf("") })

/** A blank issue name is stored as none, as the bookmark manager stores it. */
object BookmarkMigration12 : BookmarkMigration(13, "UPDATE `bookmarks` SET `issue_name` = NULL WHERE `issue_name` = ?", { arrayOf("") })
