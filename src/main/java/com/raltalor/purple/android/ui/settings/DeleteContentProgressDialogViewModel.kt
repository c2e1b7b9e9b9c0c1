/*
 * Produces a cold flow that, each time it is collected, looks up the issues of one storage and
 * deletes them one by one through the kiosk store, reporting every step.
 */
package com.raltalor.purple.android.ui.settings

import androidx.lifecycle.ViewModel
import app.content.IssueLookup
import app.content.PackageRepository
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.KioskStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Deletes the issues whose content a storage keeps, one after the other, through the kiosk.
 */
class DeleteContentProgressDialogViewModel(
    private val kioskManager: KioskStore,
    private val contentStorage: PackageRepository,
    private val downloadableIssueService: IssueLookup
) : ViewModel() {

    /**
     * Idle, then the progress after each deleted issue, then Complete, or Error when a deletion fails.
     */
    fun deleteState(storage: Storage): Flow<DeleteState> = flow {
        emit(DeleteState.Idle)
        // The storage is wrapped in a one-item flow so that combineStorageItems yields one list;
        // single throws unless exactly one entry comes back, and that throw ends in Error.
        val issues = combineStorageItems(flowOf(listOf(storage)), contentStorage, downloadableIssueService).first().single().issues
        issues.forEachIndexed { index, issue ->
            kioskManager.deleteIssue(issue)
            // Counts from one: with three issues the states are 1/3, 2/3 and 3/3, and with no
            // issues Idle is followed directly by Complete.
            emit(DeleteState.Progress(index + 1, issues.size))
        }
        emit(DeleteState.Complete)
    }.catch { emit(DeleteState.Error(it)) }

    sealed class DeleteState {
        object Idle : DeleteState()
        data class Progress(val progress: Int, val max: Int) : DeleteState()
        object Complete : DeleteState()
        data class Error(val throwable: Throwable) : DeleteState()
    }
}
