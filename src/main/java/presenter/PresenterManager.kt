package presenter

/**
 * Keeps the content presenters of the app (the storytelling engine's reader); handed to the
 * services that describe the app, such as the feedback e-mail.
 */
interface PresenterManager
