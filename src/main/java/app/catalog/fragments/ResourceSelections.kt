/*
 * Selects a resource's size as a Long contentLength, its id, type and url, and a non-null list of
 * properties nested through a Property fragment.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.LongType
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.ResourceType

object ResourceSelections {

    /**
     * __typename is requested with the fragment so the Property type condition can be matched;
     * PublicationSelections2 uses the same shape.
     */
    private val propertyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property")).selections(PropertyAdapter.fields).build(),
    )

    /**
     * Unlike the publication properties, this properties field takes no filter argument, so the
     * selection itself places no filter on the properties returned.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("type", ResourceType.type.notNull()).build(),
        CompiledField.Builder("url", StringScalar.type.notNull()).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull()).selections(propertyFields).build(),
    )

}
