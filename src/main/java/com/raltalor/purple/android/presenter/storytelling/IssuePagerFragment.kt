/*
 * Shows one issue as a ViewPager of storytelling pages, plus a separate child container for pages
 * excluded from paging, with a toolbar menu for the table of contents, bookmarks, sharing and
 * printing. onCustomAttach builds the dependency component from the parent ContentLoaderFragment
 * and injects this fragment, onCreate creates the pager adapter, and onCustomViewCreated attaches
 * it and collects the view model's issue and bookmark events, so setIssue and setTocConfig run
 * only once loading finishes. Navigation requests come from storytelling actions, from action URLs
 * routed here between onStart and onStop, and from activity results, and most page jumps end in
 * showContent. The binding, the captured menu items, the tools popup and the ToC config are
 * mutable state rebuilt with the view and the menu, and tracking events are sent on resume, page
 * views, URL opens and sharing.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.raltalor.purple.android.R.bool as SplashBools
import com.raltalor.purple.android.R.color as SplashColors
import com.raltalor.purple.android.R.dimen as SplashDimens
import com.raltalor.purple.android.R.drawable as SplashDrawables
import com.raltalor.purple.android.R.id as SplashIds
import com.raltalor.purple.android.R.layout as SplashLayouts
import com.raltalor.purple.android.R.menu as SplashMenus
import com.raltalor.purple.android.R.string as SplashStrings
import databinding.FragmentIssuePagerBinding
import com.raltalor.purple.android.commons.utils.DisplayUtils
import com.raltalor.purple.android.commons.utils.FragmentUtils
import com.raltalor.purple.android.PurpleActivity
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.DynamicResourcesActionUrlParser
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.commons.ktx.createCoroutineScope
import com.raltalor.purple.android.commons.ktx.withCoroutineName
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager as PurchaseManager
import com.raltalor.purple.android.catalog.type.TocStyle
import com.raltalor.purple.android.presenter.ContentPresenter
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.DisplayMode
import com.raltalor.purple.android.ui.web.IssueContentRequestHandler
import com.raltalor.purple.android.ui.web.JavaScriptApiUtil
import com.raltalor.purple.android.ui.web.WebFragment
import com.raltalor.purple.android.ui.web.WebFragmentArgs
import com.raltalor.purple.android.web.WebFragmentContext
import com.raltalor.purple.storytellingengine.android.StorytellingState
import com.raltalor.purple.storytellingengine.android.widget.action.ActionAction
import com.raltalor.purple.storytellingengine.android.widget.action.ActionUrlAction
import com.raltalor.purple.storytellingengine.android.widget.action.PageAction
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment
import com.raltalor.purple.android.commons.utils.ProgressBarTint
import content.IssueContentFileSystem as ContentFileSystem
import com.raltalor.purple.android.tracking.ContentClosed
import com.raltalor.purple.android.tracking.ContentMetric
import com.raltalor.purple.android.tracking.ContentOpenedUrl
import com.raltalor.purple.android.tracking.ContentPause
import com.raltalor.purple.android.tracking.PageTrackingEvent
import com.raltalor.purple.android.tracking.PageViewedEvent
import com.raltalor.purple.android.tracking.IssueShareEvent as ShareEvent
import com.raltalor.purple.android.tracking.ToolsOpened
import com.raltalor.purple.android.tracking.ToolsOpenedPreview
import com.raltalor.purple.android.commons.utils.UriUtils
import com.raltalor.purple.android.tracking.ContentStarted
import com.raltalor.purple.android.tracking.ContentTrackingConfig
import com.raltalor.purple.android.tracking.IssueOpened
import com.raltalor.purple.android.tracking.PageScreenView
import com.raltalor.purple.android.tracking.TocScreenView
import java.io.IOException
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.issue.ContentIssue
import mu.KLogging
import app.deeplink.ReaderDeepLinkPatterns as DeepLinkPatterns
import presentation.ContentSource as PresenterContext
import storytelling.IssuePagerModule as IssuePagerArgs
import storytelling.IssuePager as IssuePagerConfiguration
import storytelling.ReaderStateHolder as StorytellingFragmentFactory
import storytelling.ProviderViewModelFactory as ViewModelFactoryProvider
import sharing.ShareIntents as ShareIntentFactory
import com.raltalor.purple.android.R.bool as CommonBools
import com.raltalor.purple.android.R.color as CommonColors
import colors.DrawableUtils
import com.raltalor.purple.android.kiosk.alias
import com.raltalor.purple.android.kiosk.contentId
import com.raltalor.purple.android.kiosk.isPreview
import com.raltalor.purple.android.kiosk.publication
import com.raltalor.purple.android.kiosk.trackingProperties
import com.raltalor.purple.android.kiosk.version
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentComponent as IssuePagerFragmentComponent

/**
 * [androidx.fragment.app.Fragment] that provides a
 * [androidx.viewpager.widget.ViewPager] and uses [StorytellingFragment]s as pages.
 */
class IssuePagerFragment : ContentLoaderBase(SplashLayouts.fragment_issue_pager), IssuePagerHost,
    ViewPager.OnPageChangeListener, StorytellingActionListener, FragmentManager.OnBackStackChangedListener,
    ActionUrlHandler, StorytellingFragmentListener, IssuePagerComponentProvider {

    /**
     * The URL shapes this handler registers for; handleActionUrl tests them in its own fixed
     * order, and handleJumpToElementAction also matches contentIdPattern and pageIndexPattern,
     * which are not listed here.
     */
    override val supportedActionUrls: MutableStateFlow<List<Pattern>> = MutableStateFlow(
        listOf(
            DeepLinkPatterns.pageIdPattern,
            DeepLinkPatterns.pageAliasPattern,
            DeepLinkPatterns.pageIndexUrlPattern,
            DeepLinkPatterns.bookmarkPattern,
            DeepLinkPatterns.sharePagePattern,
            DeepLinkPatterns.shareIssuePattern,
            DeepLinkPatterns.sharePattern,
            DeepLinkPatterns.tocPattern,
            DeepLinkPatterns.indexPattern,
            DeepLinkPatterns.aliasPattern
        )
    )

    /**
     * A SupervisorJob, so one failing child does not cancel its siblings; cancelChildren in
     * onPrepareOptionsMenu and the view teardown stops older bookmark-state collectors, while the
     * scope itself is cancelled only in onDestroy.
     */
    private val coroutineJob: CompletableJob = SupervisorJob()
    /**
     * Runs on the main dispatcher, so its collectors may change menu items directly without
     * switching threads.
     */
    private val coroutineScope =
        withCoroutineName(createCoroutineScope(coroutineJob, Dispatchers.Main), "IssuePagerFragmentMenu")

    /**
     * Set in onCustomViewCreated and cleared in onCustomDestroyView; binding() throws outside that
     * window, while the null-safe reads in saveState, getCurrentContent and
     * onSaveInstanceStateHook tolerate it.
     */
    private var binding: FragmentIssuePagerBinding? = null
    /**
     * Menu item references captured by onCreateOptionsMenu; each new inflation reads the old ones
     * to carry visibility and icons over, then replaces them.
     */
    private var tocMenuItem: MenuItem? = null
    private var bookmarkMenuItem: MenuItem? = null
    private var shareMenuItem: MenuItem? = null
    private var infoMenuItem: MenuItem? = null
    /**
     * Kept from onCreate so that setIssue, which runs later when the load event arrives, can tell
     * a first start (null) from a restore.
     */
    private var savedInstanceState: Bundle? = null
    /**
     * Created in onCreate, before the view exists, so onCustomViewCreated can attach it;
     * showContent and setIssue fail via checkNotNull if it is missing.
     */
    private var pagerAdapter: StorytellingPagerAdapter? = null
    /**
     * At most one popup is kept: showToolsPopup dismisses the previous one, its dismiss listener
     * clears this field, and onConfigurationChanged resizes it.
     */
    private var toolsPopup: ToolsPopup? = null
    /**
     * Null until the TocConfigLoaded event; showToolsPopup returns early while it is null, and
     * calculatePopupSize requires it.
     */
    private var tocConfig: TocConfig? = null

    @Inject
    lateinit var storytellingFragmentFactory: StorytellingFragmentFactory

    @Inject
    lateinit var presenterContext: PresenterContext

    @Inject
    lateinit var purpleContentProviderProvider: Provider<ContentFileSystem>

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var issuePagerConfiguration: IssuePagerConfiguration

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryProvider<IssuePagerFragmentViewModel>

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var sharingManager: SharingManager

    @Inject
    lateinit var purchaseManager: PurchaseManager

    @Inject
    lateinit var openContentParams: OpenContentParams

    override lateinit var issuePagerFragmentComponent: IssuePagerFragmentComponent
        private set

    /**
     * Read lazily from the arguments that newInstance fills; a missing value throws
     * IllegalArgumentException on first access, not at creation.
     */
    private val contentId: String by lazy {
        requireNotNull(requireArguments().getString("ARG_CONTENT_ID")) { "No content id" }
    }

    private val contentName: String by lazy {
        requireNotNull(requireArguments().getString("ARG_CONTENT_NAME")) { "No content name" }
    }

    /**
     * Page lookups for jumpToPage, getCurrentContent, setIssue and the ToC popup use this argument
     * bundle, while the deep-link paths use issuePagerConfiguration.contentBundle.
     */
    private val contentBundle: ContentBundle by lazy {
        requireNotNull(requireArguments().getParcelable<ContentBundle>("ARG_CONTENT_BUNDLE")) { "No content bundle" }
    }

    // view models are kept per content id
    private val viewModel: IssuePagerFragmentViewModel by lazy {
        // The keyed get returns the same instance for a given contentId from this fragment's
        // ViewModelStore across configuration changes; the first access must come after
        // onCustomAttach, because viewModelFactory is a lateinit injected field.
        ViewModelProvider(
            this@IssuePagerFragment,
            viewModelFactory
        )[contentId, IssuePagerFragmentViewModel::class.java]
    }

    /**
     * Throws NullPointerException when called before onCustomViewCreated or after
     * onCustomDestroyView.
     */
    private fun binding(): FragmentIssuePagerBinding = binding!!

    /**
     * Shares a single page by alias, where "." means the passed current content. It returns true
     * as soon as the page has sharing settings, even if no share URL could be built, so callers
     * then skip their issue-share fallback; it returns false for a blank alias, an unknown page,
     * or a page without sharing.
     */
    private fun handleSharingForAlias(
        currentContent: Content?,
        alias: String
    ): Boolean {
        val issueContent = viewModel.issueContent
        if (alias.isNotBlank()) {
            val page = if (alias == ".") currentContent else issueContent.contentBundle.index.findContentByAlias(alias)
            if (page != null) {
                val sharing = page.sharing
                if (sharing != null) {
                    val pageShareUrl = sharingManager.getPageShareUrl(
                        page.id,
                        page.alias,
                        sharing,
                        issueContent.issueInfo
                    )
                    if (pageShareUrl != null) {
                        openPageShareDialog(pageShareUrl)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Opens a URI in the in-app web view and returns true, or returns false for any non-web scheme
     * so the caller can pass it to the action URL manager. A schemeless URI is treated as a path
     * inside the issue: "/media/a.html" becomes "media/a.html" under the issue's content host.
     * Immersive mode turns off full screen, bottom bar and close button, and the view is always
     * opened modal.
     */
    private fun isNavigable(uri: Uri, allowOpenExternally: Boolean, immersiveMode: Boolean): Boolean {
        val scheme = uri.scheme
        if (scheme.isNullOrEmpty()) {
            val relativeIssueUri = IssueContentRequestHandler.createUri(
                ContentHosts.forContentId(contentId),
                uri.toString().trimStart('/')
            )
            openWebUrl(
                relativeIssueUri,
                !immersiveMode,
                false,
                !immersiveMode,
                !immersiveMode,
                true,
                allowOpenExternally
            )
        } else if (UriUtils.isWebUri(uri)) {
            openWebUrl(uri, !immersiveMode, false, !immersiveMode, !immersiveMode, true, allowOpenExternally)
        } else {
            return false
        }
        return true
    }

    /**
     * Unlike the toolbar toggle, this uses ADD_ALWAYS, so the bookmark deep link never removes an
     * existing bookmark; nothing is stored until an issue is set.
     */
    private fun addBookmark() {
        val screenshot = createScreenshot()
        val currentContent = getCurrentContent()
        val storytellingState = createStorytellingState()
        val currentIssue = pagerAdapter?.issue
        if (currentIssue != null) {
            viewModel.bookmark(
                currentIssue,
                currentContent,
                screenshot,
                IssuePagerFragmentViewModel.BookmarkAction.ADD_ALWAYS,
                storytellingState
            )
        }
    }

    /**
     * Handles jump-to-element links. indexPattern yields a target and a page alias, aliasPattern
     * only a target. The target must name this issue, either through contentIdPattern matching the
     * issue alias, as "current", or as the configured content id, otherwise false is returned so
     * other handlers may try. The page part may be "current", a content-id-style alias, a page
     * index, or a plain content id; the URI fragment names the element.
     */
    private fun handleJumpToElementAction(uri: Uri): Boolean {
        val uriString = uri.toString()
        val indexMatcher = DeepLinkPatterns.indexPattern.matcher(uriString)
        val aliasMatcher = DeepLinkPatterns.aliasPattern.matcher(uriString)
        val targetId: String
        val alias: String?
        if (indexMatcher.matches()) {
            targetId = indexMatcher.group(1).orEmpty()
            alias = indexMatcher.group(2)
        } else if (aliasMatcher.matches()) {
            targetId = aliasMatcher.group(1).orEmpty()
            alias = null
        } else {
            return false
        }
        val contentIdPattern = DeepLinkPatterns.contentIdPattern
        val contentIdMatcher = contentIdPattern.matcher(targetId)
        if (contentIdMatcher.matches()) {
            // With no issue loaded yet the captured alias is compared against an empty string.
            if (contentIdMatcher.group(1) != (pagerAdapter?.issue?.alias ?: "")) {
                return false
            }
        } else if ("current" != targetId && targetId != ContentIdHelper.get(issuePagerConfiguration.contentId)) {
            return false
        }
        logger.debug { "Handling jump to element action: $uri" }
        val elementId = uri.fragment
        // The alignment comes from the "align" query parameter and is applied once the target page
        // shows the element.
        val alignment = JumpToElementAlignment.parse(uri.getQueryParameter("align"))
        // Without a page part, a "current" target is not handled, and any other target with an
        // element id jumps to the element on page index 0.
        if (alias.isNullOrBlank()) {
            if ("current" == targetId) {
                return false
            }
            if (!elementId.isNullOrBlank()) {
                val content = issuePagerConfiguration.contentBundle.index.findContentByPageIndex(0)
                if (content != null) {
                    showPageAtElement(content, ElementTarget.of(elementId, alignment))
                    return true
                }
                logger.warn { "Could not find content for page: $alias" }
            }
        } else {
            // "current" stays on the shown page and returns true even without an element id, so
            // the URL counts as handled.
            if ("current" == alias) {
                if (!elementId.isNullOrBlank()) {
                    scrollToElement(elementId, alignment)
                }
                return true
            }

            val index = issuePagerConfiguration.contentBundle.index
            val aliasReferenceMatcher = contentIdPattern.matcher(alias)
            val pageIndexMatcher = DeepLinkPatterns.pageIndexPattern.matcher(alias)
            // Aliases in content-id form are URL-decoded before lookup; a page-index form such as
            // "3" looks up page index 3; anything else is tried as a content id.
            val target = when {
                aliasReferenceMatcher.matches() -> index.findContentByAlias(Uri.decode(aliasReferenceMatcher.group(1).orEmpty()))
                pageIndexMatcher.matches() -> index.findContentByPageIndex(pageIndexMatcher.group(1).orEmpty().toInt())
                else -> index.findContentById(alias)
            }

            if (target != null) {
                showPageAtElement(target, ElementTarget.of(elementId, alignment))
                return true
            }
            logger.warn { "Could not find content for page: $alias" }
        }
        return false
    }

    /**
     * Navigates to the web fragment through the nav graph; it silently does nothing until an issue
     * is set. Note that the navigation arguments take allowOpenExternally before modal, the
     * reverse of this method's parameter order.
     */
    private fun openWebUrl(
        uri: Uri,
        showFullScreen: Boolean,
        showPageCounter: Boolean,
        showBottomBar: Boolean,
        showCloseButton: Boolean,
        modal: Boolean,
        allowOpenExternally: Boolean
    ) {
        val url: String = uri.toString()
        val issue = pagerAdapter?.issue ?: return
        val bundle = ContentBundleHelper.toBundle(issue)
        val webFragmentContext = WebFragmentContext(bundle)
        val directions = WebNavigation.create(
            url,
            null,
            "",
            showFullScreen,
            showPageCounter,
            showBottomBar,
            showCloseButton,
            allowOpenExternally,
            modal,
            webFragmentContext
        )
        findNavController().navigate(directions)
    }

    /**
     * Chooses between page and issue sharing. With both sharing flags on: a one-page issue whose
     * page is shareable shares that page's URL directly, several contents with at least one
     * shareable page open the multi-page dialog, and no shareable page shares the issue. With
     * sharing off the issue is shared; with only page sharing off, the current page is tried first
     * and the issue is the fallback.
     */
    private fun handleShareAction(issue: ContentIssue, content: Content) {
        val issueContent = viewModel.issueContent
        val sharingEnabled = issueContent.isSharingEnabled
        if (sharingEnabled && issueContent.isPageSharingEnabled) {
            val contentBundle = issueContent.contentBundle
            val contentCount = contentBundle.index.contents.size
            val sharingPageCount = contentBundle.index.contents.filter { it.sharing != null }.size
            if (contentCount == 1 && sharingPageCount == 1) {
                handleSharingForAlias(content, ".")
            } else if (sharingPageCount > 0) {
                shareContentPage(content)
            } else {
                shareIssue(issue)
            }
        } else if (!sharingEnabled || !handleSharingForAlias(content, ".")) {
            shareIssue(issue)
        }
    }

    /**
     * An excluded page in its own container takes precedence over the pager's current page.
     */
    private fun scrollToElement(elementAlias: String, alignment: JumpToElementAlignment) {
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentById(SplashIds.excluded_page_container)
        if (fragment is StorytellingFragment) {
            fragment.scrollToElement(elementAlias, alignment)
        } else {
            pagerAdapter?.currentFragmentEntry?.first?.scrollToElement(elementAlias, alignment)
        }
    }

    /**
     * Looks the id up in the argument bundle; an unknown id is logged and ignored.
     */
    private fun jumpToPage(pageId: String) {
        val index = contentBundle.index
        val content = index.findContentById(pageId)
        if (content == null) {
            logger.warn { "Could not find content with id: $pageId" }
            return
        }
        showPage(content)
    }

    private fun hideLoadingIndicator() {
        binding().progressPagesLoading.visibility = View.GONE
        binding().pagerStorytellingPages.visibility = View.VISIBLE
    }

    /**
     * Records the content id and the shown page under "STATE_CURRENT_PAGE" as the content's
     * pageIndex, not the pager position, so restoring goes through findContentByPageIndex. An
     * excluded page with no content is stored as 0; a pager position outside the adapter contents
     * stores no page at all.
     */
    private fun saveState(storytellingState: StorytellingState) {
        storytellingState.putString("STATE_CONTENT_ID", contentId)
        val fragment = childFragmentManager.findFragmentById(SplashIds.excluded_page_container)
        if (fragment is StorytellingFragment) {
            val currentContent = fragment.currentContent
            storytellingState.putLong("STATE_CURRENT_PAGE", (currentContent?.pageIndex ?: 0).toLong())
        } else {
            val contents = pagerAdapter?.contents ?: return
            val pagePosition = binding?.pagerStorytellingPages?.currentItem
            if (pagePosition != null && contents.size > pagePosition) {
                storytellingState.putLong("STATE_CURRENT_PAGE", contents[pagePosition].pageIndex.toLong())
            }
        }
    }

    private fun showPage(content: Content) {
        showContent(content, true, null)
    }

    private fun showPageAtElement(content: Content, elementTarget: ElementTarget?) {
        showContent(content, true, elementTarget)
    }

    /**
     * Caps this fragment's lifecycle: STARTED while an excluded page covers the pager and RESUMED
     * when the pager is visible again. It must run on the main thread, and the cap applies when
     * the commit is executed, not immediately.
     */
    private fun setStorytellingResumed(resumed: Boolean) {
        val fragmentManager = parentFragmentManager
        check(Looper.getMainLooper().thread == Thread.currentThread()) { "Invalid usage: Can only be called from main thread" }
        val transaction = fragmentManager.beginTransaction()
        transaction.setMaxLifecycle(
            this@IssuePagerFragment,
            if (resumed) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
        )
        transaction.commit()
    }

    /**
     * Shows a page in one of two ways. Excluded pages go into their own container, reusing the
     * fragment when it already shows the same content; other pages clear that container and its
     * back stack, then move the pager. An optional element target is scrolled to directly when the
     * page is already visible, or handed to the adapter to be applied once the pager reaches it.
     */
    private fun showContent(
        content: Content,
        addToBackStack: Boolean,
        elementTarget: ElementTarget? = null
    ) {
        val fragmentManager = childFragmentManager
        val localPagerAdapter = checkNotNull(pagerAdapter)
        val excludeFromPaging = content.isExcludeFromPaging
        if (excludeFromPaging) {
            val fragment = fragmentManager.findFragmentById(SplashIds.excluded_page_container)
            if (fragment is StorytellingFragment && fragment.currentContent?.id == content.id) {
                elementTarget?.let { fragment.scrollToElement(it.alias, it.alignment) }
                return
            }
            val builder = StorytellingFragment.Builder()
            builder.content(content)
            builder.background(ContextCompat.getColor(requireContext(), SplashColors.background))
            builder.preview(issuePagerConfiguration.isPreview)
            val storytellingFragment = storytellingFragmentFactory.create(builder)
            // The scroll request is placed on the new fragment before it is committed, so it is in
            // place when the fragment creates its view.
            elementTarget?.let { target -> storytellingFragment.scrollToElement(target.alias, target.alignment) }
            check(Looper.getMainLooper().thread == Thread.currentThread()) { "Invalid usage: Can only be called from main thread" }
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(SplashIds.excluded_page_container, storytellingFragment)
            if (addToBackStack) {
                fragmentTransaction.addToBackStack("EXCLUDED_PAGE")
            }
            fragmentTransaction.commit()
            // Runs the replace at once so the excluded page exists before the lifecycle cap below
            // is applied.
            fragmentManager.executePendingTransactions()
            setStorytellingResumed(false)
        } else {
            // indexOf compares against the adapter contents, so the position is in pager terms,
            // where excluded pages take no slot.
            val pagePosition = localPagerAdapter.contents.indexOf(content)
            if (fragmentManager.backStackEntryCount > 0) {
                FragmentUtils.clearBackStack(fragmentManager)
            }
            val fragment = fragmentManager.findFragmentById(SplashIds.excluded_page_container)
            if (fragment != null) {
                // commitNow removes the excluded page synchronously, so getCurrentContent already
                // reports the pager page afterwards.
                fragmentManager.beginTransaction().remove(fragment).commitNow()
            }
            val viewPager = binding().pagerStorytellingPages
            (generateSequence(parentFragment) { it.parentFragment }.firstOrNull { it is ContentLoaderFragment } as? ContentLoaderFragment)?.hideLoadingOverlay()
            // setCurrentItem to the current position raises no page change, so the scroll and the
            // resume are done here by hand.
            if (viewPager.currentItem == pagePosition) {
                elementTarget?.let { target ->
                    localPagerAdapter.currentFragmentEntry?.first?.scrollToElement(target.alias, target.alignment)
                }
                setStorytellingResumed(true)
            } else {
                elementTarget?.let { target ->
                    localPagerAdapter.setPendingTarget(pagePosition, target)
                }
                viewPager.setCurrentItem(pagePosition)
            }
        }
    }

    /**
     * The read grant lets the receiving app open content URIs built by IssueFileProvider; when no
     * app can handle the intent the error is only logged.
     */
    private fun openExternalUrl(contentUri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, contentUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (error: ActivityNotFoundException) {
            logger.error(error) { "Could not open external url: ${error.message}" }
        }
    }

    /**
     * Starts the share chooser first, then tracks the share, adding parameters from the nearest
     * ShareParamsProvider ancestor with keys upper-cased. Any exception, including the one thrown
     * when no issue is set, is only logged as a warning, possibly after the chooser has already
     * started.
     */
    private fun openIssueShareDialog(message: String, contentId: String, contentName: String) {
        try {
            startActivity(ShareIntentFactory.create(message, requireActivity()))
            val additionalShareParams = HashMap<String, String>()
            var parent: Fragment? = parentFragment
            while (parent !is ShareParamsProvider && parent != null) {
                parent = parent.parentFragment
            }

            if (parent != null) {
                additionalShareParams.putAll((parent as ShareParamsProvider).shareParams())
            }
            val tracking = openContentParams.tracking
            val issue = pagerAdapter?.issue!!
            val optionalParams = tracking.optionalParams
            val issueShareEvent = ShareEvent(contentId, contentName, issue, optionalParams)
            additionalShareParams.forEach {
                issueShareEvent.put(it.key.uppercase(), it.value)
            }
            trackingManager.trackEvent(issueShareEvent)
        } catch (exception: Exception) {
            logger.warn { "Could not open issue share dialog" }
        }
    }

    /**
     * FragmentUtils.showDialog receives the tag together with a factory lambda, so the dialog
     * instance is only created when the helper calls it.
     */
    private fun openMultiPageShareDialog(pageId: String) {
        FragmentUtils.showDialog(childFragmentManager, MultiPageShareDialogFragment.TAG) {
            MultiPageShareDialogFragment.newInstance(pageId)
        }
    }

    /**
     * Share failures, such as no activity able to take the intent, are logged and not shown to the
     * user.
     */
    private fun openPageShareDialog(pageShareUrl: String) {
        try {
            startActivity(
                ShareIntentFactory.create(
                    pageShareUrl,
                    requireActivity()
                )
            )
        } catch (ex: Exception) {
            logger.warn { "Could not open page share dialog" }
        }
    }

    /**
     * Sizes the ToC popup from the screen, the toolbar and the ToC style. The toolbar top comes
     * from its on-screen location; in full screen with no toolbar found, the status bar height is
     * used. Only a collapsed ToC can get the narrow width, and both widths are clamped to the
     * screen width.
     */
    private fun calculatePopupSize(): ToolsPopup.Dimensions {
        val resources = resources
        val displayMetrics = resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        var toolbarTop = 0
        var toolbarHeight = 0
        val activity = activity
        if (activity is PurpleActivity) {
            val toolbar = activity.toolbar
            if (toolbar != null) {
                val location = IntArray(2)
                toolbar.getLocationOnScreen(location)
                toolbarTop = location[1]
                toolbarHeight = toolbar.height
            }
        }
        // The legacy SYSTEM_UI_FLAG_FULLSCREEN bit is tested to detect a hidden status bar.
        if (toolbarTop == 0 &&
            (requireActivity().window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN
        ) {
            toolbarTop = statusBarHeight()
        }
        val orientation = resources.configuration.orientation
        val config = checkNotNull(tocConfig)
        val style = config.style
        val pageLabelsDisabled = !config.isPageLabelsEnabled
        val collapsed = !config.isExpanded
        // small ToCs and large ToCs without page labels use the narrower popup
        val popupWidth = if ((style == TocStyle.SMALL || style == TocStyle.LARGE && pageLabelsDisabled) && collapsed) {
            minOf(widthPixels, resources.getDimensionPixelSize(SplashDimens.toc_popup_width))
        } else {
            minOf(widthPixels, resources.getDimensionPixelSize(SplashDimens.toc_popup_width_wide))
        }
        // Example, large screen in portrait with height 2000, toolbar top 80 and toolbar height
        // 150: min(2000 * 65 / 100, 2000 - 80 - 150) = min(1300, 1770) = 1300. On small screens
        // the popup fills the height below the toolbar top, and in portrait it also takes the full
        // screen width.
        return if (DisplayUtils.isSmallScreen(context)) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ToolsPopup.Dimensions(widthPixels, heightPixels - toolbarTop)
            } else {
                ToolsPopup.Dimensions(popupWidth, heightPixels - toolbarTop)
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ToolsPopup.Dimensions(
                    popupWidth,
                    minOf(heightPixels * 65 / 100, heightPixels - toolbarTop - toolbarHeight)
                )
            } else {
                ToolsPopup.Dimensions(popupWidth, heightPixels - toolbarTop - toolbarHeight)
            }
        }
    }

    /**
     * Right-aligns the popup: with a 1080 px screen and a 720 px popup, x = 360. y sits just below
     * the toolbar, from its window location, when the toolbar is visible, and is 0 otherwise.
     */
    private fun calculatePopupOffset(dimensions: ToolsPopup.Dimensions): ToolsPopup.Offset {
        val activity = requireActivity()
        val widthPixels = resources.displayMetrics.widthPixels
        return if (DisplayUtils.isToolbarVisible(activity)) {
            val toolbar = (activity as PurpleActivity).toolbar
            val location = intArrayOf(0, 0)
            var toolbarHeight = 0
            if (toolbar != null) {
                toolbar.getLocationInWindow(location)
                toolbarHeight = toolbar.height
            }
            ToolsPopup.Offset(widthPixels - dimensions.width, location[1] + toolbarHeight)
        } else {
            ToolsPopup.Offset(widthPixels - dimensions.width, 0)
        }
    }

    /**
     * Opens the ToC popup. It requires a loaded issue and ToC config, tracks the ToC screen before
     * showing, and tracks ToolsOpened or ToolsOpenedPreview after.
     */
    private fun showToolsPopup() {
        toolsPopup?.dismiss()
        toolsPopup = null
        val issue = pagerAdapter?.issue ?: return
        if (tocConfig == null) return
        val optionalParams = openContentParams.tracking.optionalParams
        presenterContext.tracker.trackScreen(TocScreenView(contentId, contentName, issue))
        val activity = requireActivity()
        val popupSize = calculatePopupSize()
        val popupOffset = calculatePopupOffset(popupSize)
        val popup = ToolsPopup(
            context,
            this,
            contentBundle,
            purpleContentProviderProvider.get(),
            tocConfig,
            getCurrentContent(),
            popupSize
        )

        // NO_GRAVITY makes the offsets absolute within the activity's content root.
        popup.showAtLocation(
            activity.findViewById(android.R.id.content),
            Gravity.NO_GRAVITY,
            popupOffset.x,
            popupOffset.y
        )
        // Copies the window's system UI flags so the popup does not bring back bars hidden by
        // full-screen or immersive mode.
        popup.contentView.systemUiVisibility = activity.window.decorView.systemUiVisibility
        popup.setOnDismissListener {
            toolsPopup = null
        }
        val contentId = issuePagerConfiguration.contentId
        val contentName = issuePagerConfiguration.contentName
        if (issuePagerConfiguration.isPreview) {
            trackingManager.trackEvent(ToolsOpenedPreview(contentId, contentName, issue, optionalParams))
        } else {
            trackingManager.trackEvent(ToolsOpened(contentId, contentName, issue, optionalParams))
        }
        toolsPopup = popup
    }

    private fun isNavigableWebUri(uri: Uri): Boolean = UriUtils.isWebUri(uri)

    /**
     * Blank URLs are ignored.
     */
    private fun openUrlExternally(url: String) {
        if (url.isNotBlank()) {
            ActivityUtils.openUrl(activity, url)
        }
    }

    /**
     * Preview issues never show the bookmark item; the item is also re-enabled here after
     * onCreateOptionsMenu disabled it.
     */
    private fun updateBookmarkVisibility(isVisible: Boolean) {
        bookmarkMenuItem?.let {
            it.isVisible = isVisible && !issuePagerConfiguration.isPreview
            it.isEnabled = true
        }
    }

    /**
     * A boolean resource chooses between the pre-colored drawable and the plain one tinted with
     * the toolbar icon color.
     */
    private fun updateMenuIcon(item: MenuItem, useColoredIconRes: Int, iconRes: Int, coloredIconRes: Int) {
        if (resources.getBoolean(useColoredIconRes)) {
            item.setIcon(coloredIconRes)
        } else {
            item.setIcon(iconRes)
            item.icon = DrawableUtils.tint(context, item.icon, CommonColors.toolbar_icon_tint)
        }
    }

    /**
     * Leaves the reader on a load failure, but only while a view exists, since findNavController
     * needs it.
     */
    private fun showError(e: Throwable) {
        logger.error(e) { "Error while showing issue: ${e.message}" }
        if (view != null) {
            findNavController().navigateUp()
        }
    }

    /**
     * Applies a loaded issue and picks the first page in priority order: explicit initial page
     * arguments on a first start, then stored storytelling state, then saved instance state, then
     * an excluded first page, then pager position 0. Stored state is only read on a first start of
     * a non-preview issue with no initial index or element, and a corrupt blob is logged and
     * ignored.
     */
    private fun setIssue(issue: ContentIssue) {
        val localPagerAdapter = checkNotNull(pagerAdapter)
        val initialPageInfo = requireArguments().getParcelable<OpenContentParams.InitialPageInfo>("initial_page")
        val initialElement = initialPageInfo?.initialElement
        hideLoadingIndicator()
        val savedState = savedInstanceState
        val isFirstStart = savedState == null
        var initialState: StorytellingState? = null
        if (initialPageInfo?.index == null
            && initialElement == null
            && isFirstStart
            && !issuePagerConfiguration.isPreview
        ) {
            val metadataBlob = presenterContext.storytellingStateStore.load(contentId)
            if (metadataBlob != null) {
                try {
                    initialState = StorytellingState.fromBytes(metadataBlob)
                } catch (error: IOException) {
                    logger.warn { "Could not restore storytelling state: ${error.message}" }
                }
            }
        }
        val index = contentBundle.index
        localPagerAdapter.setup(issue, index)
        // Requests a new layout because the adapter's contents have just changed.
        binding().pagerStorytellingPages.requestLayout()
        val contents = index.contents
        val hasAnyPages = contents.isNotEmpty()
        // Initial page arguments are honoured only on a first start, so after recreation the saved
        // state wins over the deep link.
        if (isFirstStart && initialPageInfo != null) {
            val id = initialPageInfo.id
            val alias = initialPageInfo.alias
            val pageIndex = initialPageInfo.index
            val content = when {
                id != null -> index.findContentById(id)
                alias != null -> index.findContentByAlias(alias)
                pageIndex != null -> index.findContentByPageIndex(pageIndex)
                else -> null
            }

            if (content != null) {
                val elementInfo = initialPageInfo.initialElement
                var elementTarget: ElementTarget? = null
                if (elementInfo != null) {
                    elementTarget = ElementTarget.of(
                        elementInfo.aliasOrId,
                        when (elementInfo.alignment) {
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_LEFT -> JumpToElementAlignment.TOP_LEFT
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_CENTER -> JumpToElementAlignment.TOP_CENTER
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_RIGHT -> JumpToElementAlignment.TOP_RIGHT
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.CENTER_LEFT -> JumpToElementAlignment.CENTER_LEFT
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.CENTER_CENTER -> JumpToElementAlignment.CENTER_CENTER
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.CENTER_RIGHT -> JumpToElementAlignment.CENTER_RIGHT
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.BOTTOM_LEFT -> JumpToElementAlignment.BOTTOM_LEFT
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.BOTTOM_CENTER -> JumpToElementAlignment.BOTTOM_CENTER
                            OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.BOTTOM_RIGHT -> JumpToElementAlignment.BOTTOM_RIGHT
                        }
                    )
                }
                showContent(content, false, elementTarget)
            }
        } else if (initialState != null && initialState.containsKey("STATE_CURRENT_PAGE")) {
            // A missing value falls back to -1, which findContentByPageIndex receives as the
            // index.
            val content = index.findContentByPageIndex(
                initialState.getLong("STATE_CURRENT_PAGE", -1L).toInt()
            )
            if (content != null) {
                showContent(content, false)
                // Showing the page already at pager position 0 raises no onPageSelected, so it is
                // called by hand to refresh the menu.
                if (!content.isExcludeFromPaging && localPagerAdapter.contents.indexOf(content) == 0) {
                    onPageSelected(0)
                }
            }
        } else if (savedState != null && savedState.containsKey("STATE_CURRENT_PAGE")) {
            index.findContentByPageIndex(savedState.getLong("STATE_CURRENT_PAGE", -1L).toInt())
        } else if (hasAnyPages && contents[0].isExcludeFromPaging) {
            showContent(contents[0], false)
        } else if (hasAnyPages) {
            onPageSelected(0)
        }
        val trackingProperties = issue.publication.trackingProperties + issue.trackingProperties
        trackingManager.trackScreen(IssueOpened(contentId, contentName, trackingProperties))
        // Rebuilds the menu now that current content exists, so onPrepareOptionsMenu can load the
        // bookmark state.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Stores the config first, because updateTocMenuVisibility reads the field.
     */
    private fun setTocConfig(tocConfig: TocConfig) {
        this.tocConfig = tocConfig
        updateTocMenuVisibility()
    }

    /**
     * Nothing happens when the sharing manager returns no issue URL.
     */
    private fun shareIssue(issue: ContentIssue) {
        val issueContent = viewModel.issueContent
        val issueName = issue.contentName
        val shareUrl = sharingManager.getIssueShareUrl(issueContent.issueInfo, issueName)
        if (shareUrl != null) {
            openIssueShareDialog(shareUrl, issueContent.contentId, issueName)
        }
    }

    /**
     * Draws the fragment's view into a bitmap for bookmarks. In portrait the height is three
     * quarters of the visible width, for example 1080 px wide gives 810 px, and drawing beyond
     * that is clipped; in landscape the full visible height is used. It returns null without a
     * view or with an empty visible area.
     */
    private fun createScreenshot(): Bitmap? {
        val visibleRect = Rect()
        val myView = view
        if (myView != null) {
            myView.getLocalVisibleRect(visibleRect)
            val screenshotWidth = visibleRect.width()
            val screenshotHeight = visibleRect.height()
            if (screenshotWidth > 0 && screenshotHeight > 0) {
                val screenshot = Bitmap.createBitmap(
                    screenshotWidth,
                    if (myView.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        (screenshotWidth * 0.75f).roundToInt()
                    } else {
                        screenshotHeight
                    },
                    Bitmap.Config.ARGB_8888
                )
                myView.draw(Canvas(screenshot))
                return screenshot
            }
            logger.warn { "Could not create screenshot with size ${screenshotWidth}x$screenshotHeight" }
        } else {
            logger.warn { "Could not create screenshot without a view" }
        }
        return null
    }

    private fun shareContentPage(content: Content) {
        // Contents without an id cannot be shared as a page and are skipped.
        val pageId = content.id ?: return
        openMultiPageShareDialog(pageId)
    }

    private fun updateBookmarkAddTitle() {
        bookmarkMenuItem?.let {
            updateMenuIcon(it, CommonBools.colored_bookmark_icon, SplashDrawables.bookmark_add, SplashDrawables.bookmark_add_colored)
            it.setTitle(SplashStrings.bookmark_add)
        }
    }

    private fun updateBookmarkRemoveTitle() {
        bookmarkMenuItem?.let {
            updateMenuIcon(it, CommonBools.colored_bookmark_icon, SplashDrawables.bookmark_remove, SplashDrawables.bookmark_remove_colored)
            it.setTitle(SplashStrings.bookmark_remove)
        }
    }

    private fun showBookmarkAddedMessage() {
        showToast(SplashStrings.bookmark_added_message)
    }

    private fun showBookmarkRemovedMessage() {
        showToast(SplashStrings.bookmark_removed_message)
    }

    /**
     * Uses a custom toast layout placed at the top, 105 dp down, converted to pixels for the
     * device.
     */
    private fun showToast(messageId: Int) {
        val toastLayout = layoutInflater.inflate(SplashLayouts.toast_layout, null)
        toastLayout.findViewById<TextView>(SplashIds.toast_text).setText(messageId)
        val toast = Toast(requireContext())
        toast.view = toastLayout
        toast.setGravity(Gravity.TOP, 0, DisplayUtils.dpToPx(requireContext(), 105f))
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    private fun showLoadingState() {
        binding().progressPagesLoading.visibility = View.VISIBLE
    }

    private fun updateTocMenuVisibility() {
        // A missing ToC config counts as disabled.
        tocMenuItem?.isVisible = (tocConfig?.isTocEnabled ?: false) && isMenuAllowed()
    }

    private fun updateShareMenuVisibility() {
        shareMenuItem?.let {
            // Needs both sharing flags on, a non-preview issue, and isMenuAllowed.
            val sharingEnabled = issuePagerConfiguration.isSharingEnabled && issuePagerConfiguration.isShareIconEnabled
            it.isVisible = sharingEnabled && !issuePagerConfiguration.isPreview && isMenuAllowed()
        }
    }

    /**
     * The info item appears only when the current page's custom data parses to PageCustomData with
     * a print URL; onOptionsItemSelected prints that same URL.
     */
    private fun updateInfoMenuVisibility() {
        infoMenuItem?.let {
            val url = getCurrentContent()?.customData?.let { customData ->
                JavaScriptApiUtil.parseAs<PageCustomData>(customData)
            }?.printUrl
            it.isVisible = (url != null)
        }
    }

    /**
     * Also invalidates the options menu, so onPrepareOptionsMenu reloads the bookmark state for
     * the page now shown.
     */
    private fun updateMenuItems() {
        updateTocMenuVisibility()
        updateShareMenuVisibility()
        updateInfoMenuVisibility()
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * An excluded page in its container wins; otherwise the pager position indexes the argument
     * bundle's contents with excluded pages removed. For contents [A, B excluded, C], position 1
     * gives C. It returns null without a binding or with the position out of range.
     */
    private fun getCurrentContent(): Content? {
        val currentFragment = childFragmentManager.findFragmentById(SplashIds.excluded_page_container)
        if (currentFragment is StorytellingFragment) {
            return currentFragment.currentContent
        }
        val currentPosition = binding?.pagerStorytellingPages?.currentItem ?: return null
        val contents = contentBundle.index.contents
        val contentsExcludingClosedPages = contents.filterNot { it.isExcludeFromPaging }
        return if (currentPosition >= 0 && currentPosition < contentsExcludingClosedPages.size) {
            contentsExcludingClosedPages[currentPosition]
        } else {
            null
        }
    }

    override fun onDestroyView() {
        // Stops running menu collectors, whose menu items belong to the view being torn down.
        coroutineJob.cancelChildren()
        super.onDestroyView()
    }

    override fun onPreviewResume() {
        viewModel.resumePreview()
    }

    /**
     * Only tracks the opened URL against the current page; it opens nothing.
     */
    private fun onOpenUrl(url: String) {
        val currentContent = getCurrentContent()
        val contentId = issuePagerConfiguration.contentId
        val contentName = issuePagerConfiguration.contentName
        trackingManager.trackEvent(ContentOpenedUrl(url, contentId, contentName, currentContent))
    }

    /**
     * Snapshots the current page into a fresh state, used when bookmarking.
     */
    fun createStorytellingState(): StorytellingState {
        val storytellingState = StorytellingState()
        saveState(storytellingState)
        return storytellingState
    }

    /**
     * Handles toolbar actions. The bookmark toggle disables its item until the view model emits a
     * bookmark event, which re-enables it; with no issue loaded the item stays enabled and nothing
     * is stored.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                findNavController().navigateUp()
                true
            }
            SplashIds.bookmark_toggle -> {
                val screenshot = createScreenshot()
                val currentContent = getCurrentContent()
                val storytellingState = createStorytellingState()
                val currentIssue = pagerAdapter?.issue
                if (currentIssue != null) {
                    item.isEnabled = false
                    viewModel.bookmark(
                        currentIssue,
                        currentContent,
                        screenshot,
                        IssuePagerFragmentViewModel.BookmarkAction.TOGGLE,
                        storytellingState
                    )
                }
                true
            }
            SplashIds.toc_menu -> {
                showToolsPopup()
                true
            }
            SplashIds.share_menu -> {
                val currentIssue = pagerAdapter?.issue
                val currentContent = getCurrentContent()
                if (currentIssue != null && currentContent != null) {
                    handleShareAction(currentIssue, currentContent)
                }
                true
            }
            SplashIds.info_menu -> {
                val url = getCurrentContent()?.customData?.let { customData ->
                    JavaScriptApiUtil.parseAs<PageCustomData>(customData)
                }?.printUrl
                if (url != null) {
                    // The print file is read on the IO dispatcher and printing resumes on the main
                    // thread; with no PrintManager available nothing is printed.
                    lifecycleScope.launch {
                        val printManager = ContextCompat.getSystemService(requireActivity(), PrintManager::class.java)
                            ?: return@launch
                        val file = withContext(Dispatchers.IO) {
                            purpleContentProviderProvider.get().getFile(contentId, url)
                        }
                        val adapter = PdfPrintDocumentAdapter(contentName, file)
                        val attributes = PrintAttributes.Builder().build()
                        printManager.print(contentName, adapter, attributes)
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The fragment is RESUMED only while the child back stack is empty, i.e. no excluded page was
     * pushed; before onCreate creates the adapter only the menu is updated.
     */
    override fun onBackStackChanged() {
        if (pagerAdapter != null) {
            setStorytellingResumed(childFragmentManager.backStackEntryCount == 0)
        }
        updateMenuItems()
    }

    /**
     * Cancels the previous bookmark-state collector before starting one for the current page, so
     * only the page now shown drives the bookmark item. Flow errors are swallowed, which leaves
     * the item in its previous state.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val content = getCurrentContent()
        if (content != null) {
            coroutineJob.cancelChildren()
            coroutineScope.launch {
                viewModel.bookmarkState(content)
                    .catch { }
                    .collect { isBookmarked ->
                        updateBookmarkVisibility(true)
                        if (isBookmarked) {
                            updateBookmarkRemoveTitle()
                        } else {
                            updateBookmarkAddTitle()
                        }
                    }
            }
        }
        updateTocMenuVisibility()
        updateShareMenuVisibility()
    }

    /**
     * Returns at most one entry, CONTENT_PAGE_TITLE, with an empty string when the page has no
     * title; the pager position indexes the unfiltered contents here.
     */
    fun getPageTrackingParams(): Map<String, String> {
        val additionalParams: MutableMap<String, String> = HashMap(1)
        val contents = contentBundle.index.contents
        val contentPagePosition = binding().pagerStorytellingPages.currentItem
        if (contentPagePosition < contents.size) {
            val content = contents[contentPagePosition]
            if (content != null) {
                val pageTitle = ContentBundleUtils.getTitle(content.titles)
                additionalParams["CONTENT_PAGE_TITLE"] = pageTitle ?: ""
            }
        }
        return additionalParams
    }

    /**
     * Ends the preview in the view model, then tracks both a content close and a pause.
     */
    override fun onPreviewExpired() {
        viewModel.endPreview()
        trackingManager.trackEvent(ContentClosed(contentId, contentName))
        trackingManager.trackEvent(ContentPause(issuePagerConfiguration.issueInfo))
    }

    /**
     * Tracks the start of the current page and each of its custom tracking metrics, then the
     * content tracking config if an issue is set, and finally unpauses the adapter's pages with
     * pause(false).
     */
    override fun onResume() {
        super.onResume()
        val content = getCurrentContent()
        if (content != null) {
            trackingManager.trackScreen(ContentStarted(contentId, contentName, content))
            JavaScriptApiUtil.parseAs<PageCustomData>(content.customData)?.trackingMetrics?.let { properties ->
                for ((key, value) in properties) {
                    trackingManager.trackEvent(ContentMetric(contentId, contentName, content, key, value))
                }
            }
            val issue = pagerAdapter?.issue
            if (issue != null) {
                val tracking = openContentParams.tracking
                trackingManager.trackScreen(ContentTrackingConfig(tracking.type, issue, tracking.optionalParams))
            }
        }
        pagerAdapter?.pause(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The adapter is paused with true before state is saved; onResume later calls
        // pause(false).
        pagerAdapter?.pause(true)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so action URLs handled by the manager while this fragment
        // is stopped never reach it.
        actionUrlManager.addActionUrlHandler(this)
    }

    /**
     * Menu actions need the fragment attached and visible, with nothing shown in the menu
     * container.
     */
    fun isMenuAllowed(): Boolean {
        if (!isAdded) {
            return false
        }
        return FragmentUtils.isFragmentVisible(this) &&
            childFragmentManager.findFragmentById(SplashIds.menu_container) == null
    }

    override fun onStop() {
        actionUrlManager.removeActionUrlHandler(this)
        super.onStop()
    }

    override fun onPreviewPause() {
        viewModel.pausePreview()
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        logger.warn { "onCustomViewCreated" }
        // The binding must be set before anything calls binding(), including the event handlers
        // launched below.
        binding = FragmentIssuePagerBinding.bind(view)
        val binding = binding()
        val pager = binding.pagerStorytellingPages
        pager.adapter = pagerAdapter
        pager.overScrollMode = View.OVER_SCROLL_NEVER
        pager.setAnimationCacheEnabled(false)
        pager.addOnPageChangeListener(this)
        ProgressBarTint.apply(binding.progressPagesLoading, SplashColors.loading_indicator)
        childFragmentManager.addOnBackStackChangedListener(this)
        // launchWhenStarted suspends collection below STARTED, so issue events are handled only
        // while the fragment is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.issueEvents.collect { event ->
                when (event) {
                    is IssuePagerFragmentViewModel.IssueEvent.Loading -> showLoadingState()
                    is IssuePagerFragmentViewModel.IssueEvent.Loaded -> setIssue(event.issue)
                    is IssuePagerFragmentViewModel.IssueEvent.TocConfigLoaded -> setTocConfig(event.tocConfig)
                    is IssuePagerFragmentViewModel.IssueEvent.Failed -> showError(event.error)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.bookmarkEvents.collect { event ->
                bookmarkMenuItem?.isEnabled = true
                when (event) {
                    IssuePagerFragmentViewModel.BookmarkEvent.ADDED -> {
                        showBookmarkAddedMessage()
                        updateBookmarkRemoveTitle()
                    }
                    IssuePagerFragmentViewModel.BookmarkEvent.REMOVED -> {
                        showBookmarkRemovedMessage()
                        updateBookmarkAddTitle()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // After this the menu scope accepts no new work, so later launches in it do nothing.
        coroutineScope.cancel()
        super.onDestroy()
    }

    /**
     * Undoes the view setup: removes the back stack listener, stops collectors, dismisses the
     * popup and drops the binding.
     */
    override fun onCustomDestroyView() {
        super.onCustomDestroyView()
        childFragmentManager.removeOnBackStackChangedListener(this)
        coroutineJob.cancelChildren()
        toolsPopup?.dismiss()
        toolsPopup = null
        binding = null
    }

    /**
     * Requires a ContentLoaderFragment parent, otherwise IllegalStateException; the component is
     * built from the parent's component with this fragment's arguments, and injection here makes
     * the lateinit fields usable from onCreate on.
     */
    override fun onCustomAttach(context: Context) {
        val parent = parentFragment
        if (parent !is ContentLoaderFragment) {
            throw IllegalStateException("parentFragment is not ContentLoaderFragment")
        }
        val builder: IssuePagerFragmentComponent.Builder =
            parent.contentLoaderFragmentComponent.issuePagerFragmentComponentBuilder()
        val args = IssuePagerArgs(requireArguments())
        issuePagerFragmentComponent = builder.issuePagerArgs(args).fragment(this).build()
        issuePagerFragmentComponent.inject(this)
    }

    /**
     * Sends a page view, a content start, each custom metric from the page's custom data, and,
     * once an issue is set, a page screen view and a page tracking event.
     */
    fun trackPageView(content: Content) {
        trackingManager.trackEvent(PageViewedEvent(contentId, contentName, content))
        trackingManager.trackScreen(ContentStarted(contentId, contentName, content))
        JavaScriptApiUtil.parseAs<PageCustomData>(content.customData)?.trackingMetrics?.let { properties ->
            for ((key, value) in properties) {
                trackingManager.trackEvent(ContentMetric(contentId, contentName, content, key, value))
            }
        }
        val issue = pagerAdapter?.issue
        if (issue != null) {
            val tracking = openContentParams.tracking
            trackingManager.trackScreen(PageScreenView(tracking.type, issue, content, tracking.optionalParams))
            trackingManager.trackEvent(PageTrackingEvent(tracking.type, issue, content, tracking.optionalParams))
        }
    }

    /**
     * Saves the pager page's pageIndex under the same key that setIssue reads from savedState.
     */
    override fun onSaveInstanceStateHook(outState: Bundle) {
        super.onSaveInstanceStateHook(outState)
        val position = binding?.pagerStorytellingPages?.currentItem
        val contents = pagerAdapter?.contents
        if (position != null && contents != null && contents.isNotEmpty()) {
            val content = contents[position]
            if (content != null) {
                outState.putLong("STATE_CURRENT_PAGE", content.pageIndex.toLong())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with an OK result and an "index" extra is handled; an index of -1 or
        // one with no matching page is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("index")) {
            val pageIndex = data.getIntExtra("index", -1)
            if (pageIndex > -1) {
                val content = contentBundle.index.findContentByPageIndex(pageIndex) ?: return
                showPage(content)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for setIssue, which runs later when the view model emits Loaded.
        this.savedInstanceState = savedInstanceState
        setHasOptionsMenu(true)
        // Needs storytellingFragmentFactory, which onCustomAttach injects before onCreate.
        pagerAdapter = StorytellingPagerAdapter(this, storytellingFragmentFactory)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val popup = toolsPopup
        if (popup != null) {
            val popupSize = calculatePopupSize()
            popup.update(calculatePopupOffset(popupSize), popupSize)
        }
    }

    /**
     * Inflates the menu and captures its items. Visibility and icons of earlier items carry over
     * from the old references, share and ToC start hidden until their update methods run, and
     * bookmark starts disabled until the bookmark state arrives. The info item is only captured
     * when the show_info flag is set.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(SplashMenus.issue_pager, menu)
        if (resources.getBoolean(SplashBools.show_info)) {
            val infoMenuItem = infoMenuItem
            val infoMenu = menu.findItem(SplashIds.info_menu)
            infoMenu.isVisible = infoMenuItem?.isVisible ?: false
            updateMenuIcon(infoMenu, CommonBools.colored_info_icon, SplashDrawables.info, SplashDrawables.info_colored)
            this.infoMenuItem = infoMenu
        }
        val shareMenu = menu.findItem(SplashIds.share_menu)
        shareMenu.isVisible = false
        updateMenuIcon(shareMenu, SplashBools.colored_share_icon, SplashDrawables.share, SplashDrawables.share_colored)
        shareMenuItem = shareMenu
        val bookmarkMenuItem = bookmarkMenuItem
        val bookmarkMenu = menu.findItem(SplashIds.bookmark_toggle)
        bookmarkMenu.isEnabled = false
        bookmarkMenu.isVisible = bookmarkMenuItem?.isVisible
            ?: (issuePagerConfiguration.isBookmarkingEnabled && !issuePagerConfiguration.isPreview)
        if (bookmarkMenuItem != null) {
            bookmarkMenu.icon = bookmarkMenuItem.icon
        } else {
            updateMenuIcon(bookmarkMenu, CommonBools.colored_bookmark_icon, SplashDrawables.bookmark_add, SplashDrawables.bookmark_add_colored)
        }
        this.bookmarkMenuItem = bookmarkMenu
        val tocMenu = menu.findItem(SplashIds.toc_menu)
        tocMenu.isVisible = false
        updateMenuIcon(tocMenu, CommonBools.colored_toc_icon, SplashDrawables.toc, SplashDrawables.toc_colored)
        this.tocMenuItem = tocMenu
    }

    /**
     * Opens the account page when logged in and the login page otherwise; display options come
     * from parsing the URL, EMBEDDED display mode is passed as modal, and opening externally is
     * never allowed.
     */
    override fun openAccountPage(loggedIn: Boolean) {
        val appConfig = presenterContext.appConfig
        val uri = Uri.parse(if (loggedIn) appConfig.accountUrl else appConfig.loginUrl)
        val parseResult = DynamicResourcesActionUrlParser.parse(ActionUrl(uri), false, true)
        val useEmbeddedDisplayMode = parseResult.displayMode == DisplayMode.EMBEDDED
        openWebUrl(
            uri,
            parseResult.showFullScreen,
            parseResult.showPageCounter,
            parseResult.showBottomBar,
            parseResult.showCloseButton,
            useEmbeddedDisplayMode,
            false
        )
    }

    /**
     * Dispatches actions from storytelling pages. Each action type is handled separately: page
     * jumps, action URLs, web URLs, manager actions and files.
     */
    override fun onStorytellingAction(action: StorytellingAction) {
        logger.debug { "onStorytellingAction: $action" }
        when (action) {
            is PageAction -> jumpToPage(action.pageId)
            is ActionUrlAction -> {
                val actionUrl = action.url
                val uri = Uri.parse(actionUrl)
                val elementTargetHandled = handleJumpToElementAction(uri)
                // Operator order is elementTargetHandled || (!isExternal && isNavigable(...));
                // isNavigable opens the URL as a side effect and is evaluated only for
                // non-external actions that did not jump to an element.
                if (elementTargetHandled || !action.isExternal && isNavigable(uri, action.isAllowOpenExternally, action.isImmersiveMode)) {
                    onOpenUrl(actionUrl)
                } else {
                    // Anything else goes to the action URL manager, launched because
                    // handleActionUrl suspends; the URL is tracked only when some handler accepts
                    // it.
                    lifecycleScope.launch {
                        val actionUrlHandled = actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(uri.toString())))
                        if (actionUrlHandled) {
                            onOpenUrl(actionUrl)
                        } else {
                            logger.warn { "Unhandled storytelling action: $action" }
                        }
                    }
                }
            }
            is STOpenWebUrlAction -> {
                val webUrl = action.url
                // Web URLs are tracked before they are opened, whatever the target.
                onOpenUrl(webUrl)
                when (action.target) {
                    STOpenWebUrlAction.Target.INTERNAL -> {
                        val modal = action.mode == STOpenWebUrlAction.Mode.MODAL
                        val showFullScreen = action.isShowFullScreen
                        // Full screen always shows the bottom bar.
                        val showBottomBar = showFullScreen || action.isShowBottomBar
                        val showCloseButton = action.isShowCloseButton
                        val showPageCounter = action.isShowPageCounter
                        openWebUrl(
                            Uri.parse(action.url),
                            showFullScreen,
                            showPageCounter,
                            showBottomBar,
                            showCloseButton,
                            modal,
                            false
                        )
                    }
                    STOpenWebUrlAction.Target.EXTERNAL -> openUrlExternally(action.url)
                    else -> {}
                }
            }
            is ActionAction -> {
                val manager = actionUrlManager
                val actionUrl = action.actionUrl
                lifecycleScope.launch {
                    if (manager.handleActionUrl(ActionUrl(Uri.parse(actionUrl)))) {
                        onOpenUrl(actionUrl)
                    }
                }
            }
            is STOpenFileAction -> {
                val context = context ?: return
                val url = action.url
                var uri = Uri.parse(url)
                onOpenUrl(url)
                when (action.target) {
                    STOpenFileAction.Target.INTERNAL -> {
                        if (uri.scheme.isNullOrBlank()) {
                            // A schemeless file path is resolved inside the issue, as in
                            // isNavigable.
                            uri = IssueContentRequestHandler.createUri(ContentHosts.forContentId(contentId), url.trimStart('/'))
                        }
                        val modal = action.mode == STOpenFileAction.Mode.MODAL
                        val showFullScreen = action.isShowFullScreen
                        val showBottomBar = showFullScreen || action.isShowBottomBar
                        val showCloseButton = action.isShowCloseButton
                        val showPageCounter = action.isShowPageCounter
                        val issue = pagerAdapter?.issue ?: return
                        val bundle = ContentBundleHelper.toBundle(issue)
                        val webFragmentContext = WebFragmentContext(bundle)
                        val fragment: Fragment = WebFragment()
                        fragment.arguments = WebFragmentArgs(
                            uri.toString(),
                            null,
                            "",
                            showFullScreen,
                            showPageCounter,
                            showBottomBar,
                            showCloseButton,
                            false,
                            modal,
                            webFragmentContext
                        ).toBundle()
                        (generateSequence(parentFragment) { it.parentFragment }.firstOrNull { it is ContentLoaderFragment } as? ContentLoaderFragment)?.showFragment(fragment)
                    }
                    STOpenFileAction.Target.EXTERNAL -> {
                        // Schemeless files are exposed to other apps through an IssueFileProvider
                        // content URI, which openExternalUrl grants read access to.
                        val exportUri = if (uri.scheme.isNullOrBlank()) {
                            IssueFileProvider.createUri(context, ContentHosts.forContentId(contentId), url.trimStart('/'))
                        } else {
                            uri
                        }
                        openExternalUrl(exportUri)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun getContentPresenter(): ContentPresenter {
        return presenterContext.contentPresenter
    }

    /**
     * Hops to the main dispatcher because createScreenshot reads and draws the view.
     */
    override suspend fun getScreenshotOfCurrentPage(): Bitmap? = withContext(Dispatchers.Main) {
        createScreenshot()
    }

    /**
     * Routes the registered URL patterns in a fixed order, and the order matters. Share URLs
     * require isMenuAllowed, issue share also requires sharing enabled. Page alias and id links
     * return true even when no page matches, which consumes the URL; a page-index link returns
     * false only when the number does not parse. A ToC link opens the popup only with more than
     * one navigation node.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val actionUri = actionUrl.uri
        val uriString = actionUri.toString()
        val pageIdMatcher = DeepLinkPatterns.pageIdPattern.matcher(uriString)
        val pageAliasMatcher = DeepLinkPatterns.pageAliasPattern.matcher(uriString)
        val pageIndexMatcher = DeepLinkPatterns.pageIndexUrlPattern.matcher(uriString)
        val bookmarkMatcher = DeepLinkPatterns.bookmarkPattern.matcher(uriString)
        val sharePageMatcher = DeepLinkPatterns.sharePagePattern.matcher(uriString)
        val shareIssueMatcher = DeepLinkPatterns.shareIssuePattern.matcher(actionUri.toString())
        val shareMatcher = DeepLinkPatterns.sharePattern.matcher(actionUri.toString())
        val bundle = issuePagerConfiguration.contentBundle
        val index = bundle.index
        if (shareMatcher.matches() && isMenuAllowed()) {
            val currentIssue = pagerAdapter?.issue
            val currentContent = getCurrentContent()
            if (currentIssue != null && currentContent != null) {
                handleShareAction(currentIssue, currentContent)
            }
            return true
        }
        if (shareIssueMatcher.matches() && issuePagerConfiguration.isSharingEnabled && isMenuAllowed()) {
            val currentIssue = pagerAdapter?.issue
            if (currentIssue != null) {
                shareIssue(currentIssue)
            }
            return true
        }
        if (pageAliasMatcher.matches()) {
            val content = index.findContentByAlias(pageAliasMatcher.group(1))
            if (content != null) {
                showPage(content)
            }
            return true
        }
        if (pageIndexMatcher.matches()) {
            val pageIndexString = pageIndexMatcher.group(1)
            if (pageIndexString != null) {
                val pageIndex = pageIndexString.toIntOrNull()
                if (pageIndex != null) {
                    val content = index.findContentByPageIndex(pageIndex)
                    if (content != null) {
                        showPage(content)
                    }
                    return true
                }
            }
            return false
        }
        if (pageIdMatcher.matches()) {
            val content = index.findContentById(pageIdMatcher.group(1))
            if (content != null) {
                showPage(content)
            }
            return true
        }
        if (DeepLinkPatterns.tocPattern.matcher(uriString).matches()) {
            val navigation = ContentBundleUtils.getNavigation(bundle)
            if (navigation != null && navigation.navigationNodes.size > 1) {
                showToolsPopup()
            } else {
                logger.warn { "No ToC available for: " + issuePagerConfiguration.contentName }
            }
            return true
        }
        // A share-page link that is not handled returns false without trying the bookmark or
        // jump-to-element forms.
        if (sharePageMatcher.matches()) {
            val alias = sharePageMatcher.group(1) ?: return false
            if (handleSharingForAlias(getCurrentContent(), alias)) {
                return true
            }
        } else {
            if (bookmarkMatcher.matches()) {
                addBookmark()
                return true
            }
            if (handleJumpToElementAction(actionUri)) {
                return true
            }
        }
        return false
    }

    override suspend fun getCurrentIssue(): ContentIssue? {
        return pagerAdapter?.issue
    }

    override suspend fun getCurrentPageContent(): Content? {
        return getCurrentContent()
    }

    override fun onStorytellingFragmentAttached(fragment: StorytellingFragment) {
    }

    /**
     * Refreshes the menu only when the adapter's current entry is at the pager's current item;
     * otherwise nothing is updated.
     */
    fun onStorytellingPageChanged(fragment: StorytellingFragment) {
        val entry = pagerAdapter?.currentFragmentEntry
        if (entry != null) {
            val position = entry.second
            val currentItem = binding().pagerStorytellingPages.currentItem
            if (position != null && position == currentItem) {
                updateMenuItems()
            }
        }
    }

    /**
     * Calls updateRect with an empty Rect on every StorytellingFragment child for each scroll
     * frame.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val fragments = childFragmentManager.fragments
        val rect = Rect()
        for (fragment in fragments) {
            (fragment as? StorytellingFragment)?.updateRect(rect)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Does the same once scrolling settles.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            val fragments = childFragmentManager.fragments
            val rect = Rect()
            for (fragment in fragments) {
                (fragment as? StorytellingFragment)?.updateRect(rect)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // Rebuilding the menu reloads the bookmark state and menu visibility for the newly
        // selected page.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * KLogging supplies the logger used throughout this class.
     */
    companion object : KLogging() {
        val EXTERNAL_FRAGMENT_TAG: String = "EXTERNAL_FRAGMENT"

        /**
         * Builds the fragment's arguments. The keys must match those read by the lazy properties,
         * by setIssue ("initial_page") and by IssuePagerArgs. The ToC style is stored as its
         * ordinal, so reordering TocStyle changes how arguments saved earlier are read.
         */
        fun newInstance(
            baseIssue: ContentIssue,
            contentBundle: ContentBundle,
            disableTocMenuButton: Boolean,
            tocStyle: TocStyle,
            tocPageLabelsEnabled: Boolean,
            contentShareIconDisabled: Boolean,
            initialPage: OpenContentParams.InitialPageInfo?
        ): IssuePagerFragment {
            val fragment = IssuePagerFragment()
            val argsBundle = Bundle().apply {
                putString("ARG_ISSUE_ID", baseIssue.id)
                putString("ARG_CONTENT_ID", baseIssue.contentId)
                putString("ARG_CONTENT_NAME", baseIssue.contentName)
                putInt("ARG_CONTENT_VERSION", baseIssue.version)
                putParcelable("ARG_CONTENT_BUNDLE", contentBundle)
                putBoolean("ARG_DISABLE_TOC_BUTTON", disableTocMenuButton)
                putInt("ARG_TOC_STYLE", tocStyle.ordinal)
                putBoolean("ARG_TOC_PAGE_LABELS_ENABLED", tocPageLabelsEnabled)
                putBoolean("ARG_PREVIEW", baseIssue.isPreview)
                putBoolean("ARG_CONTENT_SHARE_ICON_DISABLED", contentShareIconDisabled)
                // The initial page key is omitted when null, which setIssue reads as no explicit
                // start page.
                if (initialPage != null) {
                    putParcelable("initial_page", initialPage)
                }
            }
            fragment.arguments = argsBundle
            return fragment
        }
    }
}
