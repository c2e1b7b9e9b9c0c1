package metadata

/**
 * Holds the app's metadata store and the services that follow it.
 */
interface MetadataManager {

    /**
     * Registers [listener] for as long as this manager lives.
     */
    fun addListener(listener: MetadataListener)

    /**
     * Implemented by services that follow this manager. It declares no callbacks of its own.
     */
    interface MetadataListener
}
