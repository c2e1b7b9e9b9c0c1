package app.catalog.params

import app.catalog.model.ContentComparator
import app.catalog.model.ContentFilter
import app.catalog.model.FetchOptions
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable with a null default, so callers set only what they need; first and after
 * carry paging.
 */
data class GetContentsParams(
    @c_2("contentFilter") val contentFilter: ContentFilter? = null,
    @c_2("sort") val sort: List<ContentComparator>? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
    @c_2("fetchOptions") val fetchOptions: FetchOptions? = null,
)
