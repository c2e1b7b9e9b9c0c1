/*
 * Deletes downloaded issues that the configured rule no longer keeps, each time the app reaches
 * the background. The mode, amount and day count are read from the settings on every use, so a
 * change applies at the next cleanup. cleanup refreshes the shared timestamps map from the
 * downloaded issues. Both cleanup and isIssueKept then decide through keptIds, which also always
 * keeps the ids persisted in cleanupStateStore by keepIssue. Deletion goes through the KioskStore.
 */
package com.raltalor.purple.android.kiosk

import app.content.IssueLookup
import app.issue.ContentIssue
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import mu.KLogging
import persistence.CleanupStateStore

/**
 * Removes the content of old downloaded issues, as set in the app settings: with [Mode.AMOUNT]
 * the [keepAmount] newest issues stay, with [Mode.TIME] the issues published within the last
 * [keepTime] days; issues the user chose to keep ([keepIssue]) always stay. The cleanup runs each
 * time the app goes to the background.
 */
class PurpleIssueCleanupManager(
    private val cleanupStateStore: CleanupStateStore,
    private val issueContentManager: IssueContentManager,
    private val environmentManager: EnvironmentManager,
    private val appSettings: SettingsManager,
    private val kioskManager: KioskStore,
    private val downloadableIssueService: IssueLookup,
    private val dispatcherProvider: DispatcherProvider,
    private val appLifecycleService: LifecycleStateProvider,
) : IssueCleanupManager {

    /**
     * SupervisorJob stops a failing child from cancelling the scope. The io dispatcher runs the
     * storage and lookup work.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /** Publication times of the downloaded issues, as of the last cleanup. */
    private val timestamps = ConcurrentHashMap<String, Long>()

    /**
     * Collection starts when the object is built, and cleanups run one after another inside
     * collect. Without the try/catch, one exception would end the collection and stop all later
     * cleanups.
     */
    init {
        scope.launch {
            appLifecycleService.lifecycleState()
                .filter { it == LifecycleState.BACKGROUND }
                .collect {
                    try {
                        cleanup()
                    } catch (e: Exception) {
                        logger.warn(e) { "Issue cleanup failed" }
                    }
                }
        }
    }

    /**
     * A missing setting is passed to Mode.parse as an empty string.
     */
    override val mode: IssueCleanupManager.Mode
        get() = IssueCleanupManager.Mode.parse(appSettings.getValue(KEY_MODE)?.toString().orEmpty())

    /**
     * A missing or non-numeric setting gives 10. For example, a stored 5 or "5" gives 5, and "abc"
     * gives 10.
     */
    override val keepAmount: Int
        get() = appSettings.getValue(KEY_KEEP_AMOUNT)?.toString()?.toIntOrNull() ?: DEFAULT_KEEP_AMOUNT

    /**
     * Number of days that TIME mode keeps an issue, 30 when the setting is missing or not numeric.
     */
    override val keepTime: Int
        get() = appSettings.getValue(KEY_KEEP_TIME)?.toString()?.toIntOrNull() ?: DEFAULT_KEEP_TIME

    /**
     * Every mode except OFF deletes issues.
     */
    override val isCleanupEnabled: Boolean
        get() = mode != IssueCleanupManager.Mode.OFF

    /**
     * A preview takes its issue's publication date. Other issue types get 0, which puts them last
     * in AMOUNT mode and outside the window in TIME mode.
     */
    override fun getIssueTimestamp(issue: ContentIssue): Long = when (issue) {
        is Issue -> issue.entity.publicationDate
        is PreviewIssue -> issue.issue.entity.publicationDate
        else -> 0L
    }

    /**
     * An issue whose publication time is not known yet (not downloaded at the last cleanup) is kept.
     */
    override fun isIssueKept(issueId: String): Boolean =
        !timestamps.containsKey(issueId) || issueId in keptIds(timestamps, System.currentTimeMillis())

    /**
     * The id is persisted, and keptIds adds it to the result in every mode, so this issue survives
     * each cleanup.
     */
    override fun keepIssue(issueId: String) {
        cleanupStateStore.keptIssueIds = cleanupStateStore.keptIssueIds + issueId
    }

    /**
     * After removal, the issue is judged only by the mode's rule again.
     */
    override fun removeIssue(issueId: String) {
        cleanupStateStore.keptIssueIds = cleanupStateStore.keptIssueIds - issueId
    }

    /**
     * Deletes the content of the downloaded issues the cleanup rule does not keep.
     */
    suspend fun cleanup() {
        // Downloaded ids that the lookup does not find are dropped here. Such issues get no
        // timestamp and are never deleted by cleanup.
        val issues = issueContentManager.getDownloadedIssueIds().mapNotNull { downloadableIssueService.findByIssueId(it) }
        // The map is cleared first so it holds only the current downloads. isIssueKept then treats
        // any other id as kept.
        timestamps.clear()
        issues.forEach { timestamps[it.id] = getIssueTimestamp(it) }
        // The timestamps are refreshed even when cleanup is disabled, before this return.
        if (!isCleanupEnabled) return
        // One clock reading is used for all issues of this run.
        val kept = keptIds(timestamps, System.currentTimeMillis())
        issues.filterNot { it.id in kept }.forEach { issue ->
            logger.info { "Cleanup removes issue ${issue.id}" }
            // Issues are deleted one by one. An exception stops the rest of the run and is logged
            // by the collector in init.
            kioskManager.deleteIssue(issue)
        }
    }

    /**
     * The ids among [issueTimestamps] the rule keeps at [now].
     */
    private fun keptIds(issueTimestamps: Map<String, Long>, now: Long): Set<String> {
        // The ids that the mode's rule alone keeps.
        val byRule = when (mode) {
            // OFF keeps every issue.
            IssueCleanupManager.Mode.OFF -> issueTimestamps.keys
            // Keeps the keepAmount newest issues. For example, with a=300, b=200, c=100 and
            // keepAmount 2, a and b stay. A negative keepAmount makes take throw.
            IssueCleanupManager.Mode.AMOUNT -> issueTimestamps.entries
                .sortedByDescending { it.value }
                .take(keepAmount)
                .map { it.key }
            // Inclusive window. With keepTime 30 the limit is 2,592,000,000 ms, so an issue 10
            // days old stays and one 31 days old goes. Future dates give a negative age and stay.
            IssueCleanupManager.Mode.TIME -> issueTimestamps.filterValues {
                now - it <= TimeUnit.DAYS.toMillis(keepTime.toLong())
            }.keys
        }
        // Ids kept by the user are added in every mode.
        return byRule.toSet() + cleanupStateStore.keptIssueIds
    }

    companion object : KLogging() {
        /**
         * Keys in the app settings for the cleanup mode, the number of issues to keep and the
         * number of days to keep them.
         */
        private const val KEY_MODE = "issue_cleanup_mode"
        private const val KEY_KEEP_AMOUNT = "issue_cleanup_keep_amount"
        private const val KEY_KEEP_TIME = "issue_cleanup_keep_time"
        /**
         * Defaults used when a setting is missing or not numeric.
         */
        private const val DEFAULT_KEEP_AMOUNT = 10
        private const val DEFAULT_KEEP_TIME = 30
    }
}
