/*
 * An author's name plus an optional email, read or written by Gson.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class CatalogAuthor(
    @GraphField("name")
    val name: String,
    @GraphField("email")
    val email: String?
)
