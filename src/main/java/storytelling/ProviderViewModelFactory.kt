/*
 * Lets ViewModelProvider obtain a view model from a Dagger Provider instead of calling a
 * constructor.
 */
package storytelling

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes a screen's view model with the graph's [provider].
 */
class ProviderViewModelFactory<T : ViewModel>(private val provider: Provider<T>) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and provider.get() is returned as is. The cast is unchecked, so a type
     * mismatch only fails, as ClassCastException, where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <V : ViewModel> create(modelClass: Class<V>): V = provider.get() as V
}
