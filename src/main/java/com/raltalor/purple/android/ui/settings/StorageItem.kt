/*
 * Turns each storage list the flow emits into drop-down items. For every storage it finds the
 * packages kept there, maps their content ids to issue ids and looks those issues up, so each
 * label shows the storage id and the issue count. The mapping runs again on every new list.
 */
package com.raltalor.purple.android.ui.settings

import app.content.IssueLookup
import app.content.PackageRepository
import app.issue.ContentIssue
import app.issue.toIssueId
import com.raltalor.purple.android.content.manager.database.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A storage in the storage choice of the settings, with the issues whose content it keeps.
 */
data class StorageItem(
    val storage: Storage,
    val issues: List<ContentIssue> = emptyList()
) {
    /**
     * Shown in the drop-down: the storage and how many issues it keeps.
     */
    override fun toString(): String = "${storage.id} (${issues.size})"
}

/**
 * For each list of [storages], the storage items: the issues of the content packages kept on
 * each storage, looked up by the issue ids of their content ids.
 */
fun combineStorageItems(
    storages: Flow<List<Storage>>,
    packageRepository: PackageRepository,
    issueLookup: IssueLookup
): Flow<List<StorageItem>> = storages.map { list ->
    list.map { storage ->
        val issueIds = packageRepository.findPackages(storage).map { it.id.toIssueId() }.distinct()
        // Duplicate ids are dropped first, so the lookup gets each issue id once. With no packages
        // the lookup is skipped and the item shows a count of 0, e.g. "sd (0)".
        StorageItem(storage, if (issueIds.isEmpty()) emptyList() else issueLookup.findByIssueIds(issueIds))
    }
}
