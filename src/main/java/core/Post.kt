package core

/**
 * Listener registered with the issue content manager to hear of kiosk operations.
 */
interface Post
