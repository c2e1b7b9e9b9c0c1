/*
 * Keeps the listeners registered with the settings data store, each at most once.
 */
package datastore

import metadata.ContentStore
import metadata.MetadataManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's settings data store: keeps the services that follow it.
 */
class DefaultSettingsDataStore : ContentStore {

    private val listeners = CopyOnWriteArrayList<MetadataManager.MetadataListener>()

    override fun addListener(listener: MetadataManager.MetadataListener) {
        // addIfAbsent leaves the list unchanged when the same listener is already registered.
        listeners.addIfAbsent(listener)
    }
}
