package views

/**
 * Base of the views the main screen shows.
 */
interface BaseMainView
