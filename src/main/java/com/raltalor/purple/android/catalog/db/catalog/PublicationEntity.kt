package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the publications table. Issues, preview issues and toc settings refer to it and are
 * deleted with it.
 */
@Entity(tableName = "publications")
data class PublicationEntity(
    @PrimaryKey val id: String,
    val name: String,
    val type: PublicationType,
    val properties: Map<String, String>
)
