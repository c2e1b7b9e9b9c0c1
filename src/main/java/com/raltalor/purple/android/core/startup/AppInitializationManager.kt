/*
 * Runs the start-up pipeline on an IO coroutine and publishes its progress as a state flow. start
 * stores the checker and the steps once and then calls run. retry calls run again with a recheck,
 * but only from an error state. run sets Running before it launches, then sets Ready or Error
 * once, when the coroutine ends, so observers never see a half-finished outcome.
 */
package com.raltalor.purple.android.core.startup

import com.raltalor.purple.android.status.AppGuardResponse
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.status.AppStatusChecker
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mu.KLogging

/**
 * The app's start-up pipeline, which the splash screen observes through [state]: the app status
 * check (which applies the server's config and brings the app resources up to date), then the
 * start steps the application hands in (tracking, kiosk, ...). A status other than
 * [AppGuardResponseCode.OK] or a failing step ends in
 * [AppInitializationState.AppInitializationStateError], from which [retry] runs the pipeline again.
 */
class AppInitializationManager(private val dispatcherProvider: DispatcherProvider) {

    /**
     * The companion supplies the logger that run uses.
     */
    companion object : KLogging()

    /**
     * Where the start-up pipeline stands.
     */
    sealed class AppInitializationState {

        /**
         * The pipeline has not been started yet.
         */
        object AppInitializationStateIdle : AppInitializationState()

        /**
         * The status check or the start steps are running.
         */
        object AppInitializationStateRunning : AppInitializationState()

        /**
         * The app may start: the status was OK and every start step ran.
         */
        data class AppInitializationStateReady(val response: AppGuardResponse) : AppInitializationState()

        /**
         * The app may not start as it is: [response] says why (UPDATE_REQUIRED, FORBIDDEN,
         * LOCALE_CHANGED, OFFLINE, UNKNOWN); [cause] is set when a step failed.
         */
        data class AppInitializationStateError(
            val response: AppGuardResponse,
            val cause: Throwable? = null
        ) : AppInitializationState()
    }

    /**
     * SupervisorJob keeps the scope usable for the next launch after one fails; nothing in this
     * class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /**
     * Starts as Idle. Only run writes it: first Running on the caller's thread, then the outcome
     * from the coroutine.
     */
    private val _state = MutableStateFlow<AppInitializationState>(AppInitializationState.AppInitializationStateIdle)

    /**
     * The current state of the pipeline.
     */
    val state: StateFlow<AppInitializationState> = _state.asStateFlow()

    /**
     * Non-null once start has run; it also serves as the already-started flag, so a second start
     * with other arguments is ignored.
     */
    private var appStatusChecker: AppStatusChecker? = null

    private var startSteps: List<suspend () -> Unit> = emptyList()

    /**
     * Starts the pipeline: [appStatusChecker] first, then [startSteps] in order once the status
     * is OK. Does nothing while it is running or once it has been started.
     */
    @Synchronized
    fun start(appStatusChecker: AppStatusChecker, startSteps: List<suspend () -> Unit>) {
        if (this.appStatusChecker != null) {
            return
        }
        this.appStatusChecker = appStatusChecker
        this.startSteps = startSteps
        run()
    }

    /**
     * Runs the pipeline again after it ended in an error, with the app status checked online
     * again; does nothing in any other state.
     */
    @Synchronized
    fun retry() {
        // run sets Running before it returns, and this check happens inside the synchronized
        // method, so two quick retry calls launch only one run.
        if (state.value is AppInitializationState.AppInitializationStateError) {
            run(recheck = true)
        }
    }

    private fun run(recheck: Boolean = false) {
        // Guards against a run before start has stored a checker; in that case nothing is launched
        // and the state is unchanged.
        val checker = appStatusChecker ?: return
        _state.value = AppInitializationState.AppInitializationStateRunning
        scope.launch {
            // The whole try expression becomes the new state, assigned once when the coroutine
            // ends.
            _state.value = try {
                val response = if (recheck) checker.recheckAppStatus() else checker.checkAppStatus()
                if (response.code == AppGuardResponseCode.OK) {
                    // Steps run one after another in list order. Example: for steps [a, b, c], if
                    // b throws then c never runs, and the catch below reports the failure.
                    startSteps.forEach { step -> step() }
                    AppInitializationState.AppInitializationStateReady(response)
                } else {
                    logger.info { "App status ${response.code}, start stops" }
                    AppInitializationState.AppInitializationStateError(response)
                }
            } catch (e: Exception) {
                // A failure of the status check or of any step lands here. It is reported as
                // UNKNOWN with the exception kept as cause, and that Error state is what lets
                // retry start over.
                logger.error(e) { "App initialization failed: ${e.message}" }
                AppInitializationState.AppInitializationStateError(
                    AppGuardResponse(AppGuardResponseCode.UNKNOWN),
                    e
                )
            }
        }
    }
}
