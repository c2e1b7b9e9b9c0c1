package app.catalog.model

/**
 * An issue of the catalog: a content that is also a catalog entry.
 */
interface CatalogIssue : CatalogEntry, Content
