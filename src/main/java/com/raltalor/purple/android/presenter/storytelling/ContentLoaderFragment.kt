/*
 * Drives the reader screen: it builds a storytelling component from the navigation arguments,
 * injects itself, and renders the view model's load state as a loading overlay with text, progress
 * and retry. Once the state is Loaded it adds one IssuePagerFragment under a fixed tag. It later
 * finds the pager by that tag to save the reading state on pause and to forward preview pause,
 * resume and expiry. Files of the content open on top of the pager on the back stack.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.NavigationActionUrlHandler
import com.raltalor.purple.android.R
import com.raltalor.purple.android.catalog.type.TocStyle
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.contentId
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.TrackingFragment
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory
import kotlinx.coroutines.launch
import storytelling.ProviderViewModelFactory
import storytelling.ReaderStateHolder
import storytelling.StorytellingModule

/**
 * Opens the content its [OpenContentParams] name (the reader destination's argument): loads it,
 * downloading it first when it is not on the device, then shows it in an [IssuePagerFragment]. While
 * it loads it shows the progress, and the error with a retry when it fails. The reading position is
 * kept when the reader is left.
 */
class ContentLoaderFragment : TrackingFragment(R.layout.fragment_content_loader), ShareParamsProvider {

    /**
     * Like the other lateinit fields here, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kioskContext: KioskContext

    lateinit var issueCleanupManager: IssueCleanupManager

    lateinit var viewModelFactory: ProviderViewModelFactory<ContentLoaderFragmentViewModel>

    lateinit var readerStateHolder: ReaderStateHolder

    lateinit var pluginManager: PluginManager

    lateinit var issueContentManager: IssueContentManager

    lateinit var resourcesManager: AppResourcesManager

    lateinit var javaScriptInterfaceFactory: WebJavaScriptInterfaceFactory

    /**
     * Supplies the pager's initial page, the preview checks and the share tracking type.
     */
    lateinit var openContentParams: OpenContentParams

    /**
     * The component of the opened content; the issue pager builds its own from it.
     */
    lateinit var contentLoaderFragmentComponent: StorytellingComponent
        private set

    override val fragmentConfig = ActionBarConfig(showActionBar = true, lockAppMenu = true, showStatusBar = true)

    /**
     * Created on first access, which must come after injection because it needs viewModelFactory.
     * The view model is kept in this fragment's store, so it outlives a view recreation.
     */
    private val viewModel: ContentLoaderFragmentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ContentLoaderFragmentViewModel::class.java]
    }

    /**
     * childFragmentManager throws when the fragment has no host, so the lookup is skipped then;
     * null also means the pager has not been added yet.
     */
    private val issuePager: IssuePagerFragment?
        get() = if (host != null) childFragmentManager.findFragmentByTag(PAGER_TAG) as? IssuePagerFragment else null

    override fun injectActivityComponent(component: AppComponent) {
        // Throws with "No content to open" when the arguments lack the params; requireArguments
        // throws earlier if there are no arguments at all.
        val params = requireNotNull(
            requireArguments().getParcelable<OpenContentParams>(NavigationActionUrlHandler.ARG_OPEN_CONTENT_PARAMS)
        ) { "No content to open" }
        // The component is keyed by the content's name and id and carries the params into the
        // storytelling module.
        contentLoaderFragmentComponent = component.getStorytellingPresenterFactory()
            .slug(params.contentName)
            .issueId(params.contentId)
            .openContentParams(params)
            .module(StorytellingModule(params))
            .build()
        contentLoaderFragmentComponent.inject(this)
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = view.findViewById<TextView>(R.id.loading_text)
        val retry = view.findViewById<Button>(R.id.loading_retry)
        val progress = view.findViewById<View>(R.id.loading_progress)
        val overlay = view.findViewById<View>(R.id.loading_overlay)
        // Retry asks the view model to load again; the new states arrive through the collector
        // below.
        retry.setOnClickListener { viewModel.load() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is started and restarts on each start, getting the
            // latest state at once.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    overlay.visibility = if (state is ContentLoaderFragmentViewModel.State.Loaded) View.GONE else View.VISIBLE
                    progress.visibility = if (state is ContentLoaderFragmentViewModel.State.Failed) View.GONE else View.VISIBLE
                    retry.visibility = if (state is ContentLoaderFragmentViewModel.State.Failed) View.VISIBLE else View.GONE
                    when (state) {
                        ContentLoaderFragmentViewModel.State.Loading -> text.setText(R.string.content_loading)
                        is ContentLoaderFragmentViewModel.State.Downloading ->
                            text.text = getString(R.string.content_downloading, state.progress)
                        is ContentLoaderFragmentViewModel.State.Failed ->
                            text.text = getString(R.string.content_load_failed, state.error.message ?: state.error.toString())
                        is ContentLoaderFragmentViewModel.State.Loaded -> if (issuePager == null) {
                            showIssuePager(state)
                        }
                    }
                }
            }
        }
    }

    private fun showIssuePager(state: ContentLoaderFragmentViewModel.State.Loaded) {
        val resources = resources
        // TOC and share options come from app resources; the initial page comes from the open
        // params.
        val pager = IssuePagerFragment.newInstance(
            state.issue,
            state.contentBundle,
            resources.getBoolean(R.bool.toc_button_disabled),
            TocStyle.safeValueOf(resources.getString(R.string.toc_style)),
            resources.getBoolean(R.bool.toc_page_labels_enabled),
            resources.getBoolean(R.bool.content_share_icon_disabled),
            openContentParams.initialPage
        )
        // Replacing with PAGER_TAG is what lets issuePager find the pager later.
        childFragmentManager.beginTransaction().replace(R.id.content_container, pager, PAGER_TAG).commit()
    }

    /**
     * Hides the loading state; the pager shows its own while it sets up its pages.
     */
    fun hideLoadingOverlay() {
        // Does nothing when the view is gone.
        view?.findViewById<View>(R.id.loading_overlay)?.visibility = View.GONE
    }

    /**
     * Shows [fragment] (a file of the content) over the pager; back returns to the pager.
     */
    fun showFragment(fragment: Fragment) {
        // add, not replace, so the pager stays underneath; the back-stack entry lets back remove
        // the file fragment.
        childFragmentManager.beginTransaction()
            .add(R.id.content_container, fragment, IssuePagerFragment.EXTERNAL_FRAGMENT_TAG)
            .addToBackStack(IssuePagerFragment.EXTERNAL_FRAGMENT_TAG)
            .commit()
    }

    override fun shareParams(): Map<String, String> = mapOf("tracking_type" to openContentParams.tracking.type)

    override fun onResume() {
        super.onResume()
        // Preview callbacks reach the pager only for previews, and only once it exists.
        if (openContentParams.isPreview) issuePager?.onPreviewResume()
    }

    override fun onPause() {
        val pager = issuePager
        val loaded = viewModel.state.value as? ContentLoaderFragmentViewModel.State.Loaded
        // Saves only when there is a pager view and a Loaded state, keyed by the loaded issue's
        // content id, and does so before super.onPause.
        if (pager?.view != null && loaded != null) {
            viewModel.saveReadingState(loaded.issue.contentId, pager.createStorytellingState())
        }
        if (openContentParams.isPreview) pager?.onPreviewPause()
        super.onPause()
    }

    override fun onStop() {
        // isRemoving is true only when this fragment is being removed, so backgrounding the app
        // pauses a preview but does not expire it.
        if (openContentParams.isPreview && isRemoving) issuePager?.onPreviewExpired()
        super.onStop()
    }

    private companion object {
        const val PAGER_TAG = "ISSUE_PAGER"
    }
}
