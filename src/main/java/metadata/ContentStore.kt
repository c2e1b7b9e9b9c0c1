package metadata

/**
 * The app's settings data store, followed by the services that depend on its metadata.
 */
interface ContentStore : MetadataManager
