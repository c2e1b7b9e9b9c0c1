package push

/**
 * Whether Firebase (messaging, dynamic links) is set up for this app build; handed to the app
 * graph when it is built, disabled when the build has no Firebase configuration.
 */
class FirebaseService(private val enabled: Boolean) {

    /**
     * True when Firebase may be used.
     */
    fun isEnabled(): Boolean = enabled
}
