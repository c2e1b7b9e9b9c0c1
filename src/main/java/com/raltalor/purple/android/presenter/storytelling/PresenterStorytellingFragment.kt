/*
 * A StorytellingFragment whose view is a StorytellingPageView built from the injected engine
 * configuration. Its fields are filled by the pager's component in onAttach, before
 * super.onAttach, so the parent's attach callback already gets an injected fragment. The page is
 * found in the pager's content bundle from the page index argument. A jump requested before the
 * view exists is kept in pendingTarget and replayed once the view is created; the view reference
 * is dropped in onDestroyView, after which updateRect and pause do nothing.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory
import com.raltalor.purple.storytellingengine.android.StorytellingEngineConfiguration
import com.raltalor.purple.storytellingengine.android.widget.StorytellingPageView
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment
import metadata.MetadataManager
import storytelling.IssuePager

/**
 * A page of the issue pager, drawn by the storytelling engine with the pager's engine configuration;
 * injected by the pager's component.
 */
class PresenterStorytellingFragment : StorytellingFragment() {

    lateinit var kioskContext: KioskContext

    lateinit var resourcesManager: AppResourcesManager

    lateinit var issuePager: IssuePager

    lateinit var settingsDataStore: MetadataManager

    lateinit var storytellingEngineConfiguration: StorytellingEngineConfiguration

    lateinit var javaScriptInterfaceFactory: WebJavaScriptInterfaceFactory

    private var pageView: StorytellingPageView? = null

    private var pendingTarget: ElementTarget? = null

    override val currentContent: Content?
        get() = issuePager.contentBundle.index.findContentByPageIndex(requireArguments().getInt(ARG_PAGE_INDEX))

    override fun onAttach(context: Context) {
        (requireParentFragment() as IssuePagerComponentProvider).issuePagerFragmentComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = currentContent
        return StorytellingPageView(requireContext(), storytellingEngineConfiguration).also { view ->
            view.setBackgroundColor(requireArguments().getInt(ARG_BACKGROUND))
            // A null page is shown with a null title and a null file.
            view.show(content?.let { ContentBundleUtils.getLocalizedText(it.titles) }, content?.file)
            pageView = view
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the jump runs after the view is laid out; the replayed call clears
        // pendingTarget, since pageView is set by then.
        pendingTarget?.let { target -> view.post { scrollToElement(target.alias, target.alignment) } }
    }

    override fun onDestroyView() {
        // Calls made before the next onCreateView are queued for scrollToElement and ignored for
        // updateRect and pause.
        pageView = null
        super.onDestroyView()
    }

    override fun scrollToElement(alias: String, alignment: JumpToElementAlignment) {
        val view = pageView
        // Only the latest request is kept; a request made while the view exists clears any older
        // pending one.
        pendingTarget = if (view == null) ElementTarget(alias, alignment) else null
        view?.scrollToElement(alias, alignment)
    }

    override fun updateRect(rect: Rect) {
        pageView?.updateRect(rect)
    }

    override fun pause(paused: Boolean) {
        pageView?.pause(paused)
    }
}
