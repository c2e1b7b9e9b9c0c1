/*
 * Bundles what a content reader needs and converts reading positions between the soft bookmark
 * manager's page numbers and serialised StorytellingState values. load and save both use the one
 * key STATE_CURRENT_PAGE, so the two agree only while they share that key.
 */
package presentation

import com.raltalor.purple.android.bookmarks.SoftBookmarkManager
import com.raltalor.purple.android.presenter.ContentPresenter
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.storytellingengine.android.StorytellingState

/**
 * What the reader of one content takes from the app: its tracker, the store of the reading position,
 * the app's account pages and the content's presenter.
 */
class ContentSource(
    val tracker: TrackingManager,
    val storytellingStateStore: StorytellingStateStore,
    val appConfig: AppConfig,
    val contentPresenter: ContentPresenter
) {

    /**
     * The pages that show the user's account and the login.
     */
    class AppConfig(val accountUrl: String, val loginUrl: String)

    /**
     * The reader's position in each content, kept as the page of its soft bookmark.
     */
    class StorytellingStateStore(private val softBookmarkManager: SoftBookmarkManager) {

        /**
         * The reader's state in content [contentId] (a [StorytellingState]); null when it has none.
         */
        fun load(contentId: String): ByteArray? = softBookmarkManager.getSoftBookmark(contentId)?.let {
            // A bookmark of page 12 becomes a state holding STATE_CURRENT_PAGE = 12 as a long,
            // serialised with toBytes; content with no bookmark gives null.
            StorytellingState().apply { putLong(STATE_CURRENT_PAGE, it.toLong()) }.toBytes()
        }

        /**
         * Keeps the page of the reader's [state] in content [contentId].
         */
        fun save(contentId: String, state: StorytellingState) {
            // A state without the page key leaves the stored bookmark as it was, so the 0 default
            // of getLong is never used.
            if (state.containsKey(STATE_CURRENT_PAGE)) {
                softBookmarkManager.setSoftBookmark(contentId, state.getLong(STATE_CURRENT_PAGE, 0L).toInt())
            }
        }
    }

    companion object {
        const val STATE_CURRENT_PAGE = "STATE_CURRENT_PAGE"
    }
}
