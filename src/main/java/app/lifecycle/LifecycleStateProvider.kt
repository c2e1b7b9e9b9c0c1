package app.lifecycle

import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.flow.StateFlow

/**
 * Can provide the current lifecycle state.
 */
interface LifecycleStateProvider {

    /**
     * Provides the current [LifecycleState] as a [StateFlow].
     */
    fun lifecycleState(): StateFlow<LifecycleState>
}
