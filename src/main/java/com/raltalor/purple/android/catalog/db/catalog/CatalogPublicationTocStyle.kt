/*
 * Sets how a publication's table of contents is laid out. Renaming a constant would make stored
 * rows read back as LARGE.
 */
package com.raltalor.purple.android.catalog.db.catalog

/**
 * Table of contents style of a publication, with the names of the catalog's TocStyle. Stored by
 * name; an unknown name read back maps to [LARGE].
 */
enum class CatalogPublicationTocStyle {
    LARGE,
    SMALL
}
