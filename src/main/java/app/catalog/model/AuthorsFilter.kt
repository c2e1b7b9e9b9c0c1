package app.catalog.model

import com.raltalor.purple.android.catalog.type.ListOperation
import com.google.gson.annotations.SerializedName as c_2

/**
 * Authors filter; negated defaults to false, so omitting it keeps the match positive.
 */
data class AuthorsFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("operation")
    val operation: ListOperation?,
    @c_2("name")
    val name: StringFilter?,
    @c_2("email")
    val email: StringFilter?
)
