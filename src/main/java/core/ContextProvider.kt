package core

/**
 * Implemented by the app-wide holders of context state, such as the kiosk context.
 */
interface ContextProvider
