/*
 * Empties the whole table of contents settings table through Room.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Dao
import androidx.room.Query

@Dao
interface TocSettingsDao {

    @Query("DELETE FROM toc_settings")
    fun clear()
}
