/*
 * Groups a publication's unlockable contents with a total count. A secondary constructor can
 * derive the matching issue list from those contents.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class PublicationProductPublication(
    @GraphField("publicationId")
    val publicationId: String,
    @GraphField("unlockableContents")
    val unlockableContents: List<UnlockableContent>,
    @GraphField("totalCount")
    val totalCount: Int,
    @GraphField("unlockableIssues")
    val unlockableIssues: List<UnlockableIssue>,
) {
    /**
     * Builds unlockableIssues with one entry per content, in the same order, copying id, name,
     * publicationDate, publicationId and thumbnails. orEmpty turns a null productId into an empty
     * string. For example, two contents give two issues.
     */
    constructor(
        publicationId: String,
        unlockableContents: List<UnlockableContent>,
        totalCount: Int,
    ) : this(
        publicationId = publicationId,
        unlockableContents = unlockableContents,
        totalCount = totalCount,
        unlockableIssues = unlockableContents.map { content ->
            UnlockableIssue(
                id = content.id,
                name = content.name,
                publicationDate = content.publicationDate,
                productId = content.productId.orEmpty(),
                publicationId = content.publicationId,
                thumbnails = content.thumbnails,
            )
        }
    )
}
