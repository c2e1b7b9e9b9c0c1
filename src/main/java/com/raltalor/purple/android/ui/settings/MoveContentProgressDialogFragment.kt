/*
 * Shows a progress dialog for a content move that the view model runs. onCreate starts collecting
 * the view model's move states for the target storage taken from the arguments, and onCreateDialog
 * builds the dialog whose bar and message each Progress state updates. Error and Complete both
 * dismiss the dialog, and Error also logs its throwable. The viewModel is created lazily from the
 * injected factory, so injectActivityComponent must run before viewModel is first read.
 */
package com.raltalor.purple.android.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.ui.PurpleBaseFragment
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel.MoveState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mu.KLogging
import storytelling.ProviderViewModelFactory

/**
 * Moves the issues of the other storages to the storage it is given, showing how many are moved;
 * it cannot be cancelled and closes when the move ends.
 */
class MoveContentProgressDialogFragment : PurpleBaseFragment() {

    /**
     * This is set by component.inject(this) in injectActivityComponent; reading it before then
     * throws, because it is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ProviderViewModelFactory<MoveContentProgressDialogViewModel>

    /**
     * The view model is created on first use, which is in onCreate after injection. It is scoped
     * to this fragment, so the provider returns the same instance while the fragment's
     * ViewModelStore lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[MoveContentProgressDialogViewModel::class.java]
    }

    /**
     * These views stay null until onCreateDialog runs, which is after onCreate has started the
     * collection. The safe calls below skip any state that arrives earlier.
     */
    private var progressBar: ProgressBar? = null
    private var messageView: TextView? = null

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    /**
     * Back presses and outside taps do not close the dialog. Only an Error or Complete state
     * dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        // The view is inflated without a root because the AlertDialog supplies the parent.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_progress, null, false)
        progressBar = view.findViewById(R.id.ProgressBarD)
        messageView = view.findViewById(R.id.TextViewY)
        return AlertDialog.Builder(requireContext(), R.style.themeResId)
            .setTitle(R.string.moveContentProgressTitle)
            .setView(view)
            .create()
    }

    /**
     * The move starts once, with the fragment; a collection started at each onStart would start
     * another move of the same packages when the user comes back to the app during one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set, and requireNotNull throws when there
        // is no storage under ARG_TO. newInstance always sets that argument.
        viewModel.moveState(requireNotNull(requireArguments().getParcelable<Storage>(ARG_TO)))
            .onEach { state ->
                when (state) {
                    is MoveState.Progress -> {
                        progressBar?.apply {
                            // Setting isIndeterminate to false turns the bar determinate. For
                            // example, progress 2 with max 5 fills two fifths, and the message is
                            // formatted with 2 and 5.
                            isIndeterminate = false
                            max = state.max
                            progress = state.progress
                        }
                        messageView?.text = getString(R.string.moveContentProgress, state.progress, state.max)
                    }
                    is MoveState.Error -> {
                        logger.error(state.throwable) { "Moving content failed: ${state.throwable.message}" }
                        // A state can arrive after the state has been saved, for example while the
                        // app is stopped. Plain dismiss would throw in that case.
                        dismissAllowingStateLoss()
                    }
                    MoveState.Complete -> dismissAllowingStateLoss()
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * TAG is the fragment tag that callers use to find this dialog.
     */
    companion object : KLogging() {
        @JvmField
        val TAG: String = MoveContentProgressDialogFragment::class.java.simpleName

        private const val ARG_TO = "to"

        /**
         * The target storage is put in the arguments as a Parcelable under ARG_TO, which onCreate
         * reads back.
         */
        fun newInstance(to: Storage) = MoveContentProgressDialogFragment().apply { arguments = bundleOf(ARG_TO to to) }
    }
}
