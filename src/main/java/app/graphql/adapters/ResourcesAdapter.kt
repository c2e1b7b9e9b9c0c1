/*
 * Reads and writes a ResourcesFields value made of two arrays, resources and previewResources.
 * ResourceAdapter and PreviewResourceAdapter handle each element object.
 */
package app.graphql.adapters

import app.graphql.adapters.ResourcesFields.Resource
import app.graphql.adapters.ResourcesFields.PreviewResource
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ResourcesAdapter : Adapter<ResourcesFields> {
    private val RESPONSE_NAMES = listOf("resources", "previewResources")

    /**
     * Loops until selectName no longer returns 0 or 1, filling whichever array's name comes next.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourcesFields {
        var resources: List<Resource>? = null
        var previewResources: List<PreviewResource>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> resources = ResourceAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                1 -> previewResources = PreviewResourceAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Both arrays are required. A response without either key leaves it null and the !!
        // throws, though an empty array is accepted.
        return ResourcesFields(resources = resources!!, previewResources = previewResources!!)
    }

    /**
     * Writes both arrays as name/value pairs into an object the caller has already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourcesFields) {
        writer.name("resources")
        ResourceAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.resources)
        writer.name("previewResources")
        PreviewResourceAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.previewResources)
    }
}
