package app.catalog.params

import app.catalog.model.CollectionComparator
import app.catalog.model.PropertyComparator
import com.google.gson.Gson
import com.raltalor.purple.android.catalog.type.Direction
import com.raltalor.purple.android.catalog.type.PropertyValueType
import org.junit.Assert.assertEquals
import org.junit.Test

class GetCollectionsParamsTest {

    @Test
    fun collectionsAreSortedByThePropertyThePageNames() {
        val params = Gson().fromJson(
            """{"sort":[{"property":{"direction":"DESC","key":"rank","valueType":"INT"}}],"first":5}""",
            GetCollectionsParams::class.java
        )
        assertEquals(
            listOf(CollectionComparator(property = PropertyComparator(Direction.DESC, "rank", PropertyValueType.INT))),
            params.sort
        )
        assertEquals(5, params.first)
    }
}
