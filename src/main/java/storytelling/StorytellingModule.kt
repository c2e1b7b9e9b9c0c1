/*
 * Turns the OpenContentParams of one opened content into the values its component injects, and
 * binds ContentAccessor to its default implementation. openContentParams is the only state; the
 * remaining provide methods just delegate to their arguments.
 */
package storytelling

import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.presenter.ContentPresenter
import content.ContentAccessor
import content.DefaultContentAccessor
import loader.ContentLoader
import presentation.ContentSource
import presenter.PresenterManager

/**
 * What the component of one opened content is built from: the [openContentParams] the reader was
 * opened with.
 */
class StorytellingModule(private val openContentParams: OpenContentParams) {

    /**
     * Returns its argument unchanged, so ContentAccessor and DefaultContentAccessor resolve to the
     * same object.
     */
    fun provideContentAccessor(contentAccessor: DefaultContentAccessor): ContentAccessor = contentAccessor

    /**
     * The name of the content, under which it is presented.
     */
    fun provideSlug(): String = openContentParams.contentName

    /**
     * The catalog id of the issue (or preview) to open.
     */
    fun provideIssueId(): String = openContentParams.contentId

    /**
     * The edition of the issue to open: its preview or the issue itself.
     */
    fun provideEditionId(): String = if (openContentParams.isPreview) EDITION_PREVIEW else EDITION_ISSUE

    /**
     * Calls the manager each time it is used; the module keeps no presenter.
     */
    fun provideContentPresenter(title: String, presenterManager: PresenterManager): ContentPresenter =
        presenterManager.createContentPresenter(title)

    fun provideContentSource(contentLoader: ContentLoader): ContentSource = contentLoader.contentSource()

    /**
     * provideEditionId picks between these two values: isPreview true gives "preview", and false
     * gives "issue".
     */
    companion object {
        const val EDITION_ISSUE = "issue"
        const val EDITION_PREVIEW = "preview"
    }
}
