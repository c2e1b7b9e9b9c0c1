package presenter

import com.raltalor.purple.android.presenter.ContentPresenter

/**
 * Keeps the content presenters of the app (the storytelling engine's reader); handed to the
 * services that describe the app, such as the feedback e-mail.
 */
interface PresenterManager {

    /**
     * The presenter of the content named [title] that the reader opens.
     */
    fun createContentPresenter(title: String): ContentPresenter
}
