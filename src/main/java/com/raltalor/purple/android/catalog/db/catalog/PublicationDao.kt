/*
 * Writes publication rows through Room and has no reads.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Dao
import androidx.room.Upsert

@Dao
interface PublicationDao {

    /**
     * Updates the row in place when it exists, so the publication's issues are kept.
     */
    @Upsert
    fun upsert(publication: PublicationEntity)
}
