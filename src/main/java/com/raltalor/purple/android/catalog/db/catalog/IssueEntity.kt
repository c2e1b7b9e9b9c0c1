/*
 * Describes the columns, primary key and publication foreign key of a stored issue.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.raltalor.purple.android.kiosk.purple.model.IssueType

/**
 * Row of the issues table (schema of [Version_1_2_AddOnDeleteCascade], plus [type] from
 * [Version_3_4_AddIssueType]). Deleting the publication deletes the issue.
 */
@Entity(
    tableName = "issues",
    foreignKeys = [
        ForeignKey(
            entity = PublicationEntity::class,
            parentColumns = ["id"],
            childColumns = ["publicationId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("publicationId")]
)
/**
 * Issue.isPublished compares publicationDate with System.currentTimeMillis, so it holds epoch
 * milliseconds. The defaultValue of type is the column's SQL default, so rows stored before the
 * column existed read back as ISSUE. The Kotlin default gives rows built in code the same value.
 * purchasedBy and properties are not SQLite types, so Room needs type converters to store them.
 */
data class IssueEntity(
    @PrimaryKey val id: String,
    val version: Int,
    val name: String,
    val alias: String?,
    val externalId: String?,
    val contentLength: Long,
    val publicationDate: Long,
    val productId: String?,
    val isPurchasable: Boolean,
    val isPurchased: Boolean,
    val purchasedBy: Set<CatalogPurchaseOption>,
    val isComingSoon: Boolean,
    val deleteOnLogout: Boolean,
    val properties: Map<String, String>,
    val publicationId: String,
    @ColumnInfo(defaultValue = "'ISSUE'") val type: IssueType = IssueType.ISSUE
)
