/*
 * Fixes the io and default dispatchers to kotlinx's shared Dispatchers once per provider instance.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * [DispatcherProvider] handing out the standard [Dispatchers].
 */
class DefaultDispatcherProvider : DispatcherProvider {

    /**
     * Dispatchers.IO shares threads with Dispatchers.Default but allows many more blocking tasks
     * at once.
     */
    override val io: CoroutineDispatcher = Dispatchers.IO

    override val default: CoroutineDispatcher = Dispatchers.Default
}
