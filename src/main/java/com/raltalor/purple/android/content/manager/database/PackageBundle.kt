package com.raltalor.purple.android.content.manager.database

/**
 * One downloadable file bundle of a [ContentPackage]; a package is downloaded bundle by bundle.
 */
data class PackageBundle(
    val contentId: String,
    val contentVersion: Int,
    val name: String,
)
