package app.catalog.params

import androidx.annotation.RestrictTo
import app.catalog.model.IssuePageComparator
import com.google.gson.annotations.SerializedName

/** Nested options for [SearchParams]. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class SearchOptions(
    @SerializedName("fuzzy") val fuzzy: Boolean? = null,
    @SerializedName("findAll") val findAll: Boolean? = null,
    @SerializedName("pageSort") val pageSort: List<IssuePageComparator>? = null
)
