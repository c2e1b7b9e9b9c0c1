/*
 * Builds a cold flow that gathers every package kept outside the target storage and moves them all
 * there, passing on the counts the repository reports.
 */
package com.raltalor.purple.android.ui.settings

import androidx.lifecycle.ViewModel
import app.content.IssueLookup
import app.content.PackageRepository
import com.raltalor.purple.android.content.manager.database.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Moves the content kept on the other storages to one storage.
 */
class MoveContentProgressDialogViewModel(
    private val contentStorage: PackageRepository,
    private val downloadableIssueService: IssueLookup
) : ViewModel() {

    /**
     * The progress of the move (packages moved of all), then Complete, or Error when it fails.
     */
    fun moveState(to: Storage): Flow<MoveState> = flow {
        // Packages are gathered from every storage except the target before any move begins; when
        // the target is the only storage, the list is empty.
        val packages = contentStorage.getStorages().filter { it != to }.flatMap { contentStorage.findPackages(it) }
        // Complete comes only after the move flow finishes; a throw here or during the listing
        // becomes Error instead.
        contentStorage.movePackages(packages, to).collect { emit(MoveState.Progress(it.current, it.total)) }
        emit(MoveState.Complete)
    }.catch { emit(MoveState.Error(it)) }

    sealed class MoveState {
        data class Progress(val progress: Int, val max: Int) : MoveState()
        object Complete : MoveState()
        data class Error(val throwable: Throwable) : MoveState()
    }
}
