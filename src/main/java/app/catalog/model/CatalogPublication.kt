/*
 * Models a catalog publication read from serialized data, with each property keyed by the name in
 * its GraphField annotation, and offers a second constructor that builds one from its contents
 * alone.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

import com.raltalor.purple.android.catalog.db.catalog.PublicationType

/**
 * The secondary constructor fills in the remaining fields itself. issues comes from converting
 * contents, so null contents give null issues. currentIssueId reuses currentContentId, and
 * printSubscriptionEnabled and freeConsumable are both false. Calls with eleven or twelve
 * positional arguments resolve to it. The primary constructor still requires currentIssueId and
 * both flags to be passed.
 */
data class CatalogPublication(
    @GraphField("id")
    val id: String,
    @GraphField("externalId")
    val externalId: String?,
    @GraphField("name")
    val name: String,
    @GraphField("description")
    val description: String,
    @GraphField("type")
    val type: PublicationType,
    @GraphField("index")
    val index: Int,
    @GraphField("language")
    val language: String?,
    @GraphField("currentContentId")
    val currentContentId: String?,
    @GraphField("properties")
    val properties: Map<String, String>,
    @GraphField("thumbnails")
    val thumbnails: Map<String, String>,
    @GraphField("thumbnailsExtended")
    val thumbnailsExtended: Map<String, CatalogThumbnail>,
    @GraphField("contents")
    val contents: Page<Content>? = null,
    @GraphField("issues")
    val issues: Page<CatalogEntry>? = null,
    @GraphField("currentIssueId")
    val currentIssueId: String?,
    /**
     * Whether or not print subscriptions are enabled for this publication
     */
    @GraphField("printSubscriptionEnabled")
    val printSubscriptionEnabled: Boolean,
    @GraphField("freeConsumable")
    val freeConsumable: Boolean
) {
    // Derives the issues page from the catalog entries among the contents.
    constructor(
        id: String,
        externalId: String?,
        name: String,
        description: String,
        type: PublicationType,
        index: Int,
        language: String?,
        currentContentId: String?,
        properties: Map<String, String>,
        thumbnails: Map<String, String>,
        thumbnailsExtended: Map<String, CatalogThumbnail>,
        contents: Page<Content>? = null
    ) : this(
        id,
        externalId,
        name,
        description,
        type,
        index,
        language,
        currentContentId,
        properties,
        thumbnails,
        thumbnailsExtended,
        contents,
        contents?.convertToCatalogEntryPage(),
        currentContentId,
        false,
        false
    )
}
