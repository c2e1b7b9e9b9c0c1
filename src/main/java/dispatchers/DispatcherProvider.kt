package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Supplies the coroutine dispatchers the app's services run their work on, so that tests can
 * replace them.
 */
interface DispatcherProvider {

    /**
     * Dispatcher for blocking work: files, database, network and repository calls.
     */
    val io: CoroutineDispatcher

    /**
     * Dispatcher for CPU-bound work such as mapping and parsing in memory.
     */
    val default: CoroutineDispatcher
}
