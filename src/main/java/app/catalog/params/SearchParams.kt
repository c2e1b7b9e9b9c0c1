package app.catalog.params

import app.catalog.model.ContentFilter
import app.catalog.model.ContentSearchResultComparator
import app.catalog.model.FetchOptions
import com.raltalor.purple.android.catalog.type.SearchField
import com.google.gson.annotations.SerializedName as c_2

/**
 * Serialized field names come from the c_2 annotations; first and after page through results.
 */
internal data class SearchParams(
    @c_2("searchPhrase") val searchPhrase: String? = null,
    @c_2("searchFields") val searchFields: List<SearchField>? = null,
    @c_2("options") val options: SearchOptions? = null,
    @c_2("contentFilter") val contentFilter: ContentFilter? = null,
    @c_2("fetchOptions") val fetchOptions: FetchOptions? = null,
    @c_2("sort") val sort: List<ContentSearchResultComparator>? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null
)
