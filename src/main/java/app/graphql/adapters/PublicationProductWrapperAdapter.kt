/*
 * Converts ProductQuery.PublicationProductWrapper to and from JSON. The wrapper holds one required
 * field, publicationProduct, a ProductQuery.ProductUnion handled by ProductUnionAdapter inside an
 * obj(true) wrapper. Both directions use the same wrapper. toJson writes only the name and the
 * nested object, so the outer object is left to the caller.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PublicationProductWrapperAdapter : Adapter<ProductQuery.PublicationProductWrapper> {
    private val RESPONSE_NAMES = listOf("publicationProduct")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ProductQuery.PublicationProductWrapper {
        var publicationProduct: ProductQuery.ProductUnion? = null
        while (true) {
            // Index 0 is publicationProduct, and any other result ends the loop. Passing true to
            // obj buffers the nested object, so the union adapter can read it more than once.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> publicationProduct =
                    ProductUnionAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws when publicationProduct was absent.
        return ProductQuery.PublicationProductWrapper(
            publicationProduct = publicationProduct!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ProductQuery.PublicationProductWrapper
    ) {
        writer.name("publicationProduct")
        // The same buffered wrapper is used as in fromJson, so the union's value is written as one
        // nested object.
        ProductUnionAdapter.obj(true).toJson(
            writer,
            customScalarAdapters,
            value.publicationProduct
        )
    }

}
