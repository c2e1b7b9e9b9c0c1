/*
 * Converts the TaxonomyMetadataFields fragment between Apollo's JSON reader and writer and its
 * data class. fromJson collects each field by the index selectName returns for RESPONSE_NAMES,
 * then builds the object, requiring every field except description, parentId and seoMetadata.
 * toJson writes the same names in the same order. Nested lists go through
 * ElementsConnectionAdapter, TypenamedFragmentAdapter and TypenamedPayloadAdapter, each wrapped in
 * obj(true) and list(). Neither method opens or closes the JSON object, so the caller must already
 * be inside it.
 */
package app.graphql.adapters

import app.graphql.adapters.TaxonomyMetadataFields
import app.graphql.adapters.ProductsData.Fragment
import app.graphql.adapters.TypenamedFragmentAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * description, parentId and seoMetadata may be null or missing; every other field is required.
 */
object TaxonomyMetadataFieldsAdapter : Adapter<TaxonomyMetadataFields> {
    /**
     * The position of each name is what selectName returns. For example, "type" gives 7, and
     * branch 7 stores it.
     */
    private val RESPONSE_NAMES = listOf("id", "internalId", "name", "description", "parentId", "thumbnails", "properties", "type", "seoMetadata")

    /**
     * Expects the reader to be positioned inside the taxonomy object. Fields may arrive in any
     * order, and a field seen twice keeps its last value. The loop stops at the first selectName
     * result that has no branch.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyMetadataFields {
        // Every field starts as null, so one that the JSON never supplied can be told apart when
        // the object is built.
        var id: String? = null
        var internalId: String? = null
        var name: String? = null
        var description: String? = null
        var parentId: String? = null
        var thumbnails: List<ElementsConnection.Node1>? = null
        var properties: List<Fragment>? = null
        var type: String? = null
        var seoMetadata: List<TaxonomyMetadataFields.Payload>? = null
        loop@ while (true) {
            // The branch numbers follow the order of RESPONSE_NAMES; reordering the list without
            // the branches would put values in the wrong fields.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> internalId = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // NullableStringAdapter accepts a JSON null, so description and parentId stay null
                // when they are absent.
                3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) hands each element to its adapter as a buffered object, and list()
                // reads the surrounding JSON array. An empty array gives an empty list, which
                // still passes the required check.
                5 -> thumbnails = ElementsConnectionAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                6 -> properties = TypenamedFragmentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                7 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                // seoMetadata is a nullable list of typed payloads; each entry is read through
                // TypenamedPayloadAdapter, which rewinds inside a buffered object.
                8 -> seoMetadata = TypenamedPayloadAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // description, parentId and seoMetadata may stay null here; a missing required field
        // throws.
        return TaxonomyMetadataFields(id = id!!, internalId = internalId!!, name = name!!, description = description, parentId = parentId, thumbnails = thumbnails!!, properties = properties!!, type = type!!, seoMetadata = seoMetadata)
    }

    /**
     * Writes names and values only. As in fromJson, opening and closing the enclosing object is
     * left to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyMetadataFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("internalId")
        StringAdapter.toJson(writer, customScalarAdapters, value.internalId)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        // A null description is written as JSON null, which fromJson reads back as null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("parentId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
        writer.name("thumbnails")
        ElementsConnectionAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("properties")
        TypenamedFragmentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
        writer.name("type")
        StringAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("seoMetadata")
        // A null seoMetadata is written as JSON null rather than left out, so fromJson reads it
        // back as null.
        TypenamedPayloadAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.seoMetadata)
    }
}
