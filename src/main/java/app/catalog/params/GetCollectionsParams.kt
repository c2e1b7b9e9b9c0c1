/*
 * Gson-serialized request for collections with a filter, a sort order and first/after paging;
 * includeElements, false by default, together with elementsParams also asks for each collection's
 * elements.
 */
package app.catalog.params

import androidx.annotation.RestrictTo
import app.catalog.model.CollectionComparator
import app.catalog.model.CollectionFilter
import com.google.gson.annotations.SerializedName

/**
 * Filter and sort are internal, while the paging and element options stay public.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class GetCollectionsParams(
    @SerializedName("collectionFilter") internal val collectionFilter: CollectionFilter? = null,
    @SerializedName("sort") internal val sort: List<CollectionComparator>? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
    @SerializedName("includeElements") val includeElements: Boolean = false,
    @SerializedName("elementsParams") val elementsParams: GetElementsParams? = null
)
