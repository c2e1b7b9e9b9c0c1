/*
 * Describes an unlockable issue with its product ID and publication ID. Its publication date is
 * held as a Long, and its thumbnails map keys to values that may be null.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class UnlockableIssue(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("publicationDate")
    val publicationDate: Long,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("publicationId")
    val publicationId: String,
    @SerializedName("thumbnails")
    val thumbnails: Map<String, String?>
)
