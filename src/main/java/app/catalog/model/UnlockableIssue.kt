package app.catalog.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * An issue that can be unlocked; thumbnails maps keys to strings, possibly empty.
 */
data class UnlockableIssue(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String,
    @c_2("publicationDate")
    val publicationDate: Long,
    @c_2("productId")
    val productId: String,
    @c_2("publicationId")
    val publicationId: String,
    @c_2("thumbnails")
    val thumbnails: Map<String, String?>
)
