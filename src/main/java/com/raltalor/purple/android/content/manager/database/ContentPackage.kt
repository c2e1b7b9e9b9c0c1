package com.raltalor.purple.android.content.manager.database

/**
 * One stored version of a content (an issue's downloaded files), kept by the content manager.
 * A content id can be held in several versions; id and version together name one package.
 */
data class ContentPackage(
    val id: String,
    val version: Int,
)
