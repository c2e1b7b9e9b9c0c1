/*
 * Holds the app's services for one content reader and turns them into the ContentSource that the
 * reader reads from. Only contentSource does any work. It picks a login URL from the configured
 * auth mode and wraps the tracking manager, the soft bookmarks and the presenter together with it.
 */
package loader

import app.content.PackageRepository
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.bookmarks.BookmarkManager
import com.raltalor.purple.android.bookmarks.SoftBookmarkManager
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.entitlement.UserManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.presenter.ContentPresenter
import com.raltalor.purple.android.tracking.TrackingManager
import metadata.MetadataManager
import presentation.ContentSource

/**
 * The app's services as the reader of one content (its [contentPresenter]) reaches them.
 */
class ContentLoader(
    val appMenuManager: AppMenuManager,
    val trackingManager: TrackingManager,
    val softBookmarkManager: SoftBookmarkManager,
    val appSettings: SettingsManager,
    val actionUrlManager: ActionUrlManager,
    val bookmarkManager: BookmarkManager,
    val contentPresenter: ContentPresenter,
    val userManager: UserManager,
    val contentStorage: PackageRepository,
    val kioskContext: KioskContext,
    val kioskManager: KioskStore,
    val issueContentManager: IssueContentManager,
    val purchasesManager: KioskPurchasesManager,
    val configuration: ConfigurationManager,
    val settingsDataStore: MetadataManager,
    val pluginManager: PluginManager
) {

    /**
     * What the reader takes. The login page of the OAuth entitlement, else the app's login screen,
     * serves as the login and the account page.
     */
    fun contentSource(): ContentSource {
        // The safe cast yields null for any mode that is not AuthMode.OAuth, and the elvis then
        // falls back to LOGIN_ACTION_URL; the same fallback applies if loginUrl itself is null.
        // The auth mode is read again on every call rather than cached.
        val loginUrl = (configuration.getAuthMode() as? AuthMode.OAuth)?.loginUrl ?: LOGIN_ACTION_URL
        // A new ContentSource, with a new StorytellingStateStore around the same
        // SoftBookmarkManager, is built on each call, so two calls return distinct objects.
        return ContentSource(
            trackingManager,
            ContentSource.StorytellingStateStore(softBookmarkManager),
            ContentSource.AppConfig(loginUrl, loginUrl),
            contentPresenter
        )
    }

    companion object {
        /**
         * The fallback action URL used by contentSource; being const, it is inlined wherever
         * Kotlin code reads it.
         */
        const val LOGIN_ACTION_URL = "purple://kiosk/entitlement/login/open"
    }
}
