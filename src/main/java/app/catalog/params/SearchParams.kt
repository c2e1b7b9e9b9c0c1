package app.catalog.params

import app.catalog.model.ContentFilter
import app.catalog.model.ContentSearchResultComparator
import app.catalog.model.FetchOptions
import com.raltalor.purple.android.catalog.type.SearchField
import com.google.gson.annotations.SerializedName

/**
 * Serialized field names come from the SerializedName annotations; first and after page through results.
 */
internal data class SearchParams(
    @SerializedName("searchPhrase") val searchPhrase: String? = null,
    @SerializedName("searchFields") val searchFields: List<SearchField>? = null,
    @SerializedName("options") val options: SearchOptions? = null,
    @SerializedName("contentFilter") val contentFilter: ContentFilter? = null,
    @SerializedName("fetchOptions") val fetchOptions: FetchOptions? = null,
    @SerializedName("sort") val sort: List<ContentSearchResultComparator>? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null
)
