package app.model

/**
 * What the content manager knows of one bundle of a content version: its name and size in bytes.
 */
data class PackageBundleInfo(
    val name: String,
    val size: Long,
)
