/*
 * Turns the IssuePagerFragment's argument Bundle into the objects the issue pager runs on: an
 * IssueContentFileSystem over the IssueContentManager, the IssuePager description, a data source
 * for the content and the storytelling engine's configuration. Required string and parcelable
 * arguments are checked with requireNotNull, which throws an IllegalArgumentException naming what
 * is missing. The file system feeds the data source, which feeds the engine configuration, so they
 * must be built in that order.
 */
package storytelling

import android.app.Application
import android.os.Bundle
import android.webkit.WebView
import com.raltalor.purple.android.R
import com.raltalor.purple.android.catalog.type.TocStyle
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import com.raltalor.purple.android.ui.web.AppInterfaceFactory
import com.raltalor.purple.android.ui.web.BookmarkInterfaceFactory
import com.raltalor.purple.android.ui.web.ConsentInterfaceFactory
import com.raltalor.purple.android.ui.web.DiagnosticInterfaceFactory
import com.raltalor.purple.android.ui.web.DiscussionInterfaceFactory
import com.raltalor.purple.android.ui.web.EditionInterfaceFactory
import com.raltalor.purple.android.ui.web.EmailInterfaceFactory
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.MediaInterfaceFactory
import com.raltalor.purple.android.ui.web.PurchaseInterfaceFactory
import com.raltalor.purple.android.ui.web.SharingInterfaceFactory
import com.raltalor.purple.android.ui.web.SliderInterfaceFactory
import com.raltalor.purple.android.ui.web.UserInteractionInterfaceFactory
import com.raltalor.purple.storytellingengine.android.StorytellingEngineConfiguration
import content.IssueContentFileSystem
import pagerdata.IssuePagerDataSource

/**
 * What the issue pager is built from: the [arguments] of the [IssuePagerFragment].
 */
class IssuePagerModule(private val arguments: Bundle) {

    /**
     * Read on each access rather than stored, so a Bundle without ARG_CONTENT_ID fails only when
     * provideIssuePager or provideIssuePagerDataSource runs, and fails every time either runs.
     */
    private val contentId: String
        get() = requireNotNull(arguments.getString("ARG_CONTENT_ID")) { "No content id" }

    /**
     * Wraps the IssueContentManager passed in. Nothing is cached here, so each call makes a new
     * file system.
     */
    fun provideIssueContentFileSystem(issueContentManager: IssueContentManager): IssueContentFileSystem =
        IssueContentFileSystem(issueContentManager)

    fun provideIssuePager(application: Application): IssuePager = with(arguments) {
        val resources = application.resources
        // ARG_CONTENT_VERSION and the Boolean flags are read with Bundle defaults, so a missing
        // key gives 0 or false. ARG_TOC_STYLE indexes TocStyle.entries by position, so a missing
        // key picks the first style, and a negative index or one of entries.size or more throws
        // IndexOutOfBoundsException. ARG_CONTENT_SHARE_ICON_DISABLED is negated, so an absent key
        // leaves the share icon enabled. The three sharing and bookmarking switches come from app
        // resources, not from the Bundle.
        IssuePager(
            issueId = requireNotNull(getString("ARG_ISSUE_ID")) { "No issue id" },
            contentId = contentId,
            contentName = requireNotNull(getString("ARG_CONTENT_NAME")) { "No content name" },
            contentVersion = getInt("ARG_CONTENT_VERSION"),
            contentBundle = requireNotNull(getParcelable<ContentBundle>("ARG_CONTENT_BUNDLE")) { "No content bundle" },
            isPreview = getBoolean("ARG_PREVIEW"),
            isTocButtonDisabled = getBoolean("ARG_DISABLE_TOC_BUTTON"),
            tocStyle = TocStyle.entries[getInt("ARG_TOC_STYLE")],
            isTocPageLabelsEnabled = getBoolean("ARG_TOC_PAGE_LABELS_ENABLED"),
            isSharingEnabled = resources.getBoolean(R.bool.sharingEnabledRes),
            isShareIconEnabled = !getBoolean("ARG_CONTENT_SHARE_ICON_DISABLED"),
            isPageSharingEnabled = resources.getBoolean(R.bool.page_sharing_enabled),
            isBookmarkingEnabled = resources.getBoolean(R.bool.bookmarking_enabled)
        )
    }

    /**
     * Reads the same ARG_CONTENT_ID as the IssuePager, so the data source and the pager refer to
     * the same content.
     */
    fun provideIssuePagerDataSource(contentFileSystem: IssueContentFileSystem): IssuePagerDataSource =
        IssuePagerDataSource(contentFileSystem, contentId)

    /**
     * The engine reads the issue through [issuePagerData] and hands the pages' actions to [fragment];
     * the bridges are what the engine's web pages reach the app by, under these names.
     */
    fun provideStorytellingEngineConfiguration(
        issuePagerData: IssuePagerDataSource,
        app: AppInterfaceFactory,
        bookmark: BookmarkInterfaceFactory,
        diagnostic: DiagnosticInterfaceFactory,
        consent: ConsentInterfaceFactory,
        discussion: DiscussionInterfaceFactory,
        edition: EditionInterfaceFactory,
        email: EmailInterfaceFactory,
        issuePager: IssuePagerJavaScriptInterfaceFactory,
        media: MediaInterfaceFactory,
        sharing: SharingInterfaceFactory,
        slider: SliderInterfaceFactory,
        purchase: PurchaseInterfaceFactory,
        userInteraction: UserInteractionInterfaceFactory,
        fragment: IssuePagerFragment
    ): StorytellingEngineConfiguration = StorytellingEngineConfiguration(
        issuePagerData::readText,
        fragment::onStorytellingAction,
        mapOf<String, (WebView) -> Any>(
            "app" to app::create, "bookmark" to bookmark::create, "diagnostic" to diagnostic::create,
            "consent" to consent::create, "discussion" to discussion::create, "edition" to edition::create,
            "email" to email::create, "issuePager" to issuePager::create, "media" to media::create,
            "sharing" to sharing::create, "slider" to slider::create, "purchase" to purchase::create,
            "userInteraction" to userInteraction::create
        )
    )
}
