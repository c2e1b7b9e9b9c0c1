package app.catalog.params

import androidx.annotation.RestrictTo
import app.catalog.model.IssuePageComparator
import com.google.gson.annotations.SerializedName as c_2

/** Nested options for [SearchParams]. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class SearchOptions(
    @c_2("fuzzy") val fuzzy: Boolean? = null,
    @c_2("findAll") val findAll: Boolean? = null,
    @c_2("pageSort") val pageSort: List<IssuePageComparator>? = null
)
