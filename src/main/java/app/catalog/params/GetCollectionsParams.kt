package app.catalog.params

import androidx.annotation.RestrictTo
import app.catalog.model.CollectionComparator
import app.catalog.model.CollectionFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * elementsParams applies to nested elements when includeElements is true, which defaults to false.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class GetCollectionsParams(
    @c_2("collectionFilter") internal val collectionFilter: CollectionFilter? = null,
    @c_2("sort") internal val sort: List<CollectionComparator>? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
    @c_2("includeElements") val includeElements: Boolean = false,
    @c_2("elementsParams") val elementsParams: GetElementsParams? = null
)
