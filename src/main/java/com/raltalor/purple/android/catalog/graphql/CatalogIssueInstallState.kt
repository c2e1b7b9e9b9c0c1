package com.raltalor.purple.android.catalog.graphql

/**
 * How much of an issue's content is stored on this device; sent to the web catalog by name.
 */
enum class CatalogIssueInstallState {
    /** No content of the issue is stored. */
    NOT_INSTALLED,

    /** Part of the content is stored (download queued, running, paused or failed). */
    PARTIALLY_INSTALLED,

    /** The whole content is stored and ready to read. */
    INSTALLED,
}
