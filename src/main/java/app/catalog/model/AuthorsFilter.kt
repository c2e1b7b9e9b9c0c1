/*
 * Gson-mapped filter on authors that matches them by name and email through nested string filters.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ListOperation
import com.google.gson.annotations.SerializedName

/**
 * Only negated has a default, false, so operation, name and email must be passed, even as null.
 */
data class AuthorsFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("operation")
    val operation: ListOperation?,
    @SerializedName("name")
    val name: StringFilter?,
    @SerializedName("email")
    val email: StringFilter?
)
