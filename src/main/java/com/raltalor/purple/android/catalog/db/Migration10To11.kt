package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Holds no fields, so the single instance can be reused for any database; 10 and 11 are handed to
 * the Migration constructor.
 */
internal object Migration10To11 : Migration(10, 11) {

    // Recreates every table with its current schema and copies the old rows over.
    override fun migrate(database: SupportSQLiteDatabase) {
        // While enforcement is off, the INSERT copies below are not checked against parent tables,
        // and dropping each _old table runs no ON DELETE CASCADE. Orphaned child rows are
        // therefore copied as they are, and no rows are lost mid-swap.
        database.execSQL("PRAGMA foreign_keys=OFF;")
        // Renames leave references in other tables naming the original table, so they point at
        // the recreated table once it exists.
        database.execSQL("PRAGMA legacy_alter_table=ON;")
        // Children come before their parents here: assets, content_bundles and properties refer to
        // issues, preview_issues, promo_contents, publications and subscriptions, which are
        // rebuilt later. Because REFERENCES clauses name tables by their plain names, each child's
        // keys point at the rebuilt parent once all ten helpers have run.
        recreateAssets(database)
        recreateIssues(database)
        recreateContentBundles(database)
        recreatePreviewIssues(database)
        recreatePromoContents(database)
        recreateProperties(database)
        recreatePublications(database)
        recreateSubscriptions(database)
        recreateThumbnails(database)
        recreateTocSettings(database)
        // Switched back in reverse order, only after the last table is rebuilt, so no step above
        // runs with foreign key checks applied.
        database.execSQL("PRAGMA legacy_alter_table=OFF;")
        database.execSQL("PRAGMA foreign_keys=ON;")
    }

    /**
     * Every helper follows the same steps: rename, create, index, copy, drop. If any statement
     * throws, the later ones do not run, so `assets_old` can be left behind.
     */
    private fun recreateAssets(database: SupportSQLiteDatabase) {
        // Renaming first frees the name `assets` for the new table while the rows stay readable
        // under `assets_old` for the copy.
        database.execSQL("ALTER TABLE `assets` RENAME TO `assets_old`;")
        // IF NOT EXISTS never skips this create, because the rename just freed the name. `id` is
        // the only NOT NULL column, so an old row with a NULL id makes the copy fail.
        database.execSQL("CREATE TABLE IF NOT EXISTS `assets` (`version` INTEGER, `url` TEXT, `content_length` INTEGER, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Built before the copy, so the INSERT is checked against it. SQLite treats NULLs as
        // distinct: two rows ('i1', NULL, NULL) do not collide, but two rows ('i1', 'p1', 'c1')
        // make the copy throw.
        database.execSQL("CREATE UNIQUE INDEX `index_assets_issue_id_preview_issue_id_promo_content_id` ON `assets` (`issue_id`, `preview_issue_id`, `promo_content_id`)")
        database.execSQL("CREATE  INDEX `index_assets_issue_id` ON `assets` (`issue_id`)")
        database.execSQL("CREATE  INDEX `index_assets_preview_issue_id` ON `assets` (`preview_issue_id`)")
        database.execSQL("CREATE  INDEX `index_assets_promo_content_id` ON `assets` (`promo_content_id`)")
        // Both lists name `id` first even though the table declares it last. Values pair by
        // position within the lists, so the declared column order does not matter, but
        // `assets_old` must have every listed column.
        database.execSQL("INSERT INTO `assets`(`id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`)\nSELECT `id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`\nFROM `assets_old`")
        // Reached only after the copy succeeded; the old table's indexes are dropped along with
        // it.
        database.execSQL("DROP TABLE `assets_old`;")
    }

    /**
     * Parent of assets, content_bundles, preview_issues, properties and thumbnails, and itself a
     * child of publications through publication_id.
     */
    private fun recreateIssues(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `issues` RENAME TO `issues_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `issues` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `sort_index` INTEGER, `version` INTEGER, `coming_soon` INTEGER, `content_length` INTEGER, `publication_date` INTEGER, `number_of_pages` INTEGER, `filtered_by_tags` INTEGER, `id` TEXT NOT NULL, `external_id` TEXT, `paid` INTEGER, `locked` INTEGER, `publication_id` TEXT, `alias` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE  INDEX `index_issues_publication_id` ON `issues` (`publication_id`)")
        // Copies all 19 columns by name. `issues_old` needs each of them, including alias and
        // locked, or the SELECT fails.
        database.execSQL("INSERT INTO `issues`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `external_id`, `paid`, `locked`, `publication_id`, `alias`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `external_id`, `paid`, `locked`, `publication_id`, `alias`\nFROM `issues_old`")
        database.execSQL("DROP TABLE `issues_old`;")
    }

    /**
     * Same layout as assets plus number_of_pages, with the same three nullable parent keys and the
     * same unique triple.
     */
    private fun recreateContentBundles(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `content_bundles` RENAME TO `content_bundles_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `content_bundles` (`version` INTEGER, `url` TEXT, `content_length` INTEGER, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, `id` TEXT NOT NULL, `number_of_pages` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX `index_content_bundles_issue_id_preview_issue_id_promo_content_id` ON `content_bundles` (`issue_id`, `preview_issue_id`, `promo_content_id`)")
        database.execSQL("CREATE  INDEX `index_content_bundles_issue_id` ON `content_bundles` (`issue_id`)")
        database.execSQL("CREATE  INDEX `index_content_bundles_preview_issue_id` ON `content_bundles` (`preview_issue_id`)")
        database.execSQL("CREATE  INDEX `index_content_bundles_promo_content_id` ON `content_bundles` (`promo_content_id`)")
        database.execSQL("INSERT INTO `content_bundles`(`id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`, `number_of_pages`)\nSELECT `id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`, `number_of_pages`\nFROM `content_bundles_old`")
        database.execSQL("DROP TABLE `content_bundles_old`;")
    }

    /**
     * Child of issues through issue_id. Shares its descriptive columns with issues but has none of
     * external_id, paid, locked, publication_id or alias.
     */
    private fun recreatePreviewIssues(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `preview_issues` RENAME TO `preview_issues_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `sort_index` INTEGER, `version` INTEGER, `coming_soon` INTEGER, `content_length` INTEGER, `publication_date` INTEGER, `number_of_pages` INTEGER, `filtered_by_tags` INTEGER, `id` TEXT NOT NULL, `issue_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE  INDEX `index_preview_issues_issue_id` ON `preview_issues` (`issue_id`)")
        database.execSQL("INSERT INTO `preview_issues`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `issue_id`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `issue_id`\nFROM `preview_issues_old`")
        database.execSQL("DROP TABLE `preview_issues_old`;")
    }

    /**
     * Has no foreign keys and no index besides the primary key, so only `id` constrains the copy.
     */
    private fun recreatePromoContents(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `promo_contents` RENAME TO `promo_contents_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `promo_contents` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `sort_index` INTEGER, `version` INTEGER, `coming_soon` INTEGER, `content_length` INTEGER, `publication_date` INTEGER, `number_of_pages` INTEGER, `filtered_by_tags` INTEGER, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("INSERT INTO `promo_contents`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`\nFROM `promo_contents_old`")
        database.execSQL("DROP TABLE `promo_contents_old`;")
    }

    /**
     * Rows can hang off an issue, a publication or a subscription. The unique index rejects two
     * rows whose three keys are all set to the same values, with the same NULL rule as assets.
     */
    private fun recreateProperties(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `properties` RENAME TO `properties_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `properties` (`id` TEXT NOT NULL, `name` TEXT, `value` TEXT, `issue_id` TEXT, `publication_id` TEXT, `subscription_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscription_id`) REFERENCES `subscriptions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX `index_properties_issue_id_publication_id_subscription_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`)")
        database.execSQL("CREATE  INDEX `index_properties_issue_id` ON `properties` (`issue_id`)")
        database.execSQL("CREATE  INDEX `index_properties_publication_id` ON `properties` (`publication_id`)")
        database.execSQL("CREATE  INDEX `index_properties_subscription_id` ON `properties` (`subscription_id`)")
        database.execSQL("INSERT INTO `properties`(`id`, `name`, `value`, `issue_id`, `publication_id`, `subscription_id`)\nSELECT `id`, `name`, `value`, `issue_id`, `publication_id`, `subscription_id`\nFROM `properties_old`")
        database.execSQL("DROP TABLE `properties_old`;")
    }

    /**
     * Top of the reference chain: no column here is a foreign key. current_issue_id is plain TEXT
     * with no REFERENCES clause, so it is never checked against issues.
     */
    private fun recreatePublications(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `publications` RENAME TO `publications_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `publications` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `id` TEXT NOT NULL, `sort_index` INTEGER, `version` INTEGER, `current_issue_id` TEXT, `print_subscription_enabled` INTEGER, `free_consumable` INTEGER, `free_consumption_days` INTEGER, PRIMARY KEY(`id`))")
        database.execSQL("INSERT INTO `publications`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `sort_index`, `version`, `current_issue_id`, `print_subscription_enabled`, `free_consumable`, `free_consumption_days`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `sort_index`, `version`, `current_issue_id`, `print_subscription_enabled`, `free_consumable`, `free_consumption_days`\nFROM `publications_old`")
        database.execSQL("DROP TABLE `publications_old`;")
    }

    /**
     * Child of publications through publication_id and parent of properties through
     * subscription_id.
     */
    private fun recreateSubscriptions(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `subscriptions` RENAME TO `subscriptions_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`display_description` TEXT, `display_name` TEXT, `name` TEXT, `locale` TEXT, `thumbnail_url` TEXT, `product_id` TEXT, `id` TEXT NOT NULL, `period` TEXT, `unlocks_all_content_during_period` INTEGER, `sort_index` INTEGER, `hidden` INTEGER, `publication_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE  INDEX `index_subscriptions_publication_id` ON `subscriptions` (`publication_id`)")
        database.execSQL("INSERT INTO `subscriptions`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `period`, `unlocks_all_content_during_period`, `sort_index`, `hidden`, `publication_id`)\nSELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `period`, `unlocks_all_content_during_period`, `sort_index`, `hidden`, `publication_id`\nFROM `subscriptions_old`")
        database.execSQL("DROP TABLE `subscriptions_old`;")
    }

    private fun recreateThumbnails(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `thumbnails` RENAME TO `thumbnails_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `thumbnails` (`id` TEXT NOT NULL, `kind` TEXT, `url` TEXT, `issue_id` TEXT, `publication_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Two rows with both keys set to the same values make the copy throw, while a NULL in
        // either key never collides.
        database.execSQL("CREATE UNIQUE INDEX `index_thumbnails_issue_id_publication_id` ON `thumbnails` (`issue_id`, `publication_id`)")
        database.execSQL("CREATE  INDEX `index_thumbnails_issue_id` ON `thumbnails` (`issue_id`)")
        database.execSQL("CREATE  INDEX `index_thumbnails_publication_id` ON `thumbnails` (`publication_id`)")
        database.execSQL("INSERT INTO `thumbnails`(`id`, `kind`, `url`, `issue_id`, `publication_id`)\nSELECT `id`, `kind`, `url`, `issue_id`, `publication_id`\nFROM `thumbnails_old`")
        database.execSQL("DROP TABLE `thumbnails_old`;")
    }

    /**
     * publication_id is both the primary key and the foreign key, so each publication has at most
     * one row. An old table with duplicate or NULL publication_id values makes the copy fail.
     */
    private fun recreateTocSettings(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `toc_settings` RENAME TO `toc_settings_old`;")
        database.execSQL("CREATE TABLE IF NOT EXISTS `toc_settings` (`publication_id` TEXT NOT NULL, `page_labels_enabled` INTEGER, `style` TEXT, PRIMARY KEY(`publication_id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("INSERT INTO `toc_settings`(`publication_id`, `page_labels_enabled`, `style`)\nSELECT `publication_id`, `page_labels_enabled`, `style`\nFROM `toc_settings_old`")
        database.execSQL("DROP TABLE `toc_settings_old`;")
    }
}
