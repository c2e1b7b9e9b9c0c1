/*
 * Converts a product object of a GraphQL response to and from a ProductFields value, field by
 * field. fromJson stores each named field in a local, hands the thumbnail and property arrays to
 * ThumbnailAdapter and PurchaseFieldsAdapter, and builds the value once selectName stops matching.
 * toJson writes the same nine fields back in a fixed order. Neither method opens or closes the
 * enclosing JSON object, so the caller has to.
 */
package app.graphql.adapters

import app.graphql.adapters.PublicationProductsPublication.Thumbnail
import app.graphql.adapters.PurchaseQueryWrapper.PurchaseFields
import app.graphql.adapters.PurchaseFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.PublicationProductType
import app.catalog.adapter.PublicationProductTypeAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationProductAdapter : Adapter<ProductFields> {
    /**
     * The position of a name in this list is the number selectName returns, so this order must
     * match the when branches in fromJson.
     */
    private val RESPONSE_NAMES = listOf("id", "name", "description", "type", "hidden", "productId", "index", "thumbnails", "properties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductFields {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var type: PublicationProductType? = null
        var hidden: Boolean? = null
        var productId: String? = null
        var index: Int? = null
        var thumbnails: List<Thumbnail>? = null
        var properties: List<PurchaseFields>? = null
        // Fields may arrive in any order. Each branch stores one field, and if a name appears
        // twice the later value overwrites the earlier one.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> type = PublicationProductTypeAdapter.fromJson(reader, customScalarAdapters)
                4 -> hidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> productId = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> index = IntAdapter.fromJson(reader, customScalarAdapters)
                // Both arrays are read element by element, and the named adapter reads each
                // element as a whole object.
                7 -> thumbnails = ThumbnailAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                8 -> properties = PurchaseFieldsAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Every field is required. If the response lacked, say, "index", then index stays null and
        // index!! throws a NullPointerException rather than returning a partial value.
        return ProductFields(id = id!!, name = name!!, description = description!!, type = type!!, hidden = hidden!!, productId = productId!!, index = index!!, thumbnails = thumbnails!!, properties = properties!!)
    }

    /**
     * Writes a name and then its value for each field, in the RESPONSE_NAMES order. Null handling
     * isn't needed because each value goes to a non-null adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("type")
        PublicationProductTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("hidden")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
        writer.name("productId")
        StringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("index")
        IntAdapter.toJson(writer, customScalarAdapters, value.index)
        writer.name("thumbnails")
        ThumbnailAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("properties")
        PurchaseFieldsAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    }
}
