/*
 * Defines the stored table of contents settings row for a publication.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Table of contents settings of a publication, at most one row per publication.
 */
@Entity(
    tableName = "toc_settings",
    foreignKeys = [
        ForeignKey(
            entity = PublicationEntity::class,
            parentColumns = ["id"],
            childColumns = ["publicationId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The publication id is both the primary key and the foreign key, which is what allows at most one
 * row per publication.
 */
data class TocSettingsEntity(
    @PrimaryKey val publicationId: String,
    val pageLabelsEnabled: Boolean,
    val style: CatalogPublicationTocStyle
)
