package core

import app.content.IndexingState

/**
 * Status of one content version on this device: the indexing / download state of its package,
 * and whether a newer version than the stored one can be had.
 */
data class ContentStatus(
    val state: IndexingState,
    val updateAvailable: Boolean,
)
