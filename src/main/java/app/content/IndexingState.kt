/*
 * Models an indexing or download state as a sealed hierarchy: stateless objects for Idle, Stopped,
 * Ready and Unknown, and data classes carrying queue, progress or failure details.
 */
package app.content

import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause

/** 单期 ContentPackage 的索引 / 下载状态。 */
sealed class IndexingState {

    object Idle : IndexingState()

    /** 正在索引。 */
    data class Indexing(
        val downloadQueued: Boolean = false
    ) : IndexingState()

    object Stopped : IndexingState()

    /** 不完整。 */
    data class Incomplete(
        val downloadState: DownloadState = DownloadState.NONE,
        val paused: Boolean = false,
        val progress: Int = 0,
        val failureCause: DownloadFailureCause? = null
    ) : IndexingState()

    object Ready : IndexingState()

    /** 索引失败。 */
    data class IndexingFailed(
        val failureCause: DownloadFailureCause? = null
    ): IndexingState()

    object Unknown : IndexingState()

    /**
     * Used by the object states; the data-class states still generate their own field-listing
     * toString, because this override is not final.
     */
    override fun toString() = javaClass.simpleName
}
