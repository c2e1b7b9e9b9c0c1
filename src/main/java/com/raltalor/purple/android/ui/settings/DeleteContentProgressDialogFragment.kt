/*
 * Shows a non-cancelable progress dialog while the content of a Storage location is deleted,
 * driven by a state flow from the view model. newInstance puts the Storage into the arguments.
 * onCreate reads it back and collects the view model's delete states in the lifecycle scope.
 * onCreateDialog builds the dialog and keeps references to its progress bar and message text.
 * Progress states update those views, and Complete and Error dismiss the dialog. Collection starts
 * in onCreate, before the views exist, so every view update goes through a nullable reference.
 */
package com.raltalor.purple.android.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.R.id as SplashIds
import com.raltalor.purple.android.R.layout as SplashLayouts
import com.raltalor.purple.android.R.string as SplashStrings
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.ui.PurpleBaseFragment
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteState.Complete
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteState.Error
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteState.Idle
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteState.Progress
import com.raltalor.purple.android.R.style as AppTheme
import mu.KLogging
import storytelling.ProviderViewModelFactory as ViewModelFactoryProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeleteContentProgressDialogFragment : PurpleBaseFragment() {
    companion object : KLogging() {
        @JvmField
        val TAG: String = DeleteContentProgressDialogFragment::class.java.simpleName

        /**
         * The Storage is stored as a Parcelable under the key "from", which onCreate reads back,
         * so the two keys must match.
         */
        fun newInstance(fromPath: Storage) = DeleteContentProgressDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("from", fromPath)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryProvider<DeleteContentProgressDialogViewModel>

    /**
     * The ViewModelProvider is built on first use in onCreate, so viewModelFactory must be
     * injected by then or the lateinit access throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DeleteContentProgressDialogViewModel::class.java]
    }

    /**
     * These stay null until onCreateDialog inflates the layout, and also if the layout lacks the
     * matching id, so callers use safe calls.
     */
    var progressBar: ProgressBar? = null
        private set
    var messageView: TextView? = null
        private set

    private lateinit var fromStorage: Storage

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // requireNotNull throws if the argument is missing, so the fragment has to be created
        // through newInstance.
        val parcelable: Parcelable = requireNotNull(requireArguments().getParcelable("from"))
        fromStorage = parcelable as Storage
        viewModel.deleteState(fromStorage)
            .onEach {
                when (it) {
                    Idle -> Unit
                    is Progress -> {
                        logger.debug { "Progress: $it" }
                        val progress = it.progress
                        val max = it.max
                        progressBar?.run {
                            isIndeterminate = false
                            // This scales the value to the 0–100 range set in onCreateDialog.
                            // Multiplying before dividing keeps the integer result: progress 3 of
                            // max 12 gives 300 / 12 = 25, where 3 / 12 * 100 would give 0.
                            this.progress = progress * 100 / max
                        }
                        messageView?.text = getString(SplashStrings.ProgressS, progress, max)
                    }
                    Complete -> {
                        logger.debug { "Deletion complete" }
                        // The allowing-state-loss form lets the dismissal go through even if the
                        // state arrives after the host has saved its state.
                        dismissAllowingStateLoss()
                    }
                    is Error -> {
                        logger.error(it.throwable) { "Error: ${it.throwable.message}" }
                        dismissAllowingStateLoss()
                    }
                }
            }
            // the views are updated in onEach, so it runs on the main dispatcher
            .flowOn(Dispatchers.Main)
            .catch {
                // Because this sits after onEach, it catches exceptions from the view-updating
                // code as well as from the view model's flow, and only logs them.
                logger.error(it) { "Error: ${it.message}" }
            }
            .launchIn(lifecycleScope)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = ContextThemeWrapper(context, AppTheme.themeResId)
        val inflater = LayoutInflater.from(themedContext)
        // The view is inflated with a null parent because the dialog has no container yet.
        val view = inflater.inflate(SplashLayouts.dialog_progress, null, false)
        progressBar = view.findViewById<ProgressBar>(SplashIds.ProgressBarD)?.apply {
            max = 100
        }
        messageView = view.findViewById(SplashIds.TextViewY)
        val builder = AlertDialog.Builder(requireContext(), AppTheme.themeResId).apply {
            setTitle(SplashStrings.UserInteractionS)
            setView(view)
            // Together with isCancelable in onCreate, this keeps the dialog open until a Complete
            // or Error state dismisses it.
            setCancelable(false)
        }
        return builder.create()
    }
}
