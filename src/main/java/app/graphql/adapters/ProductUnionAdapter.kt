/*
 * Parses a product union into one model. The model holds two fragments that depend on the typename
 * and two that are read for every product. Once __typename is found, possibleTypes checks decide
 * which typename-specific adapters run. Each adapter reads the object from its start, so fragments
 * whose type does not match stay null. toJson writes the typename, then only the typename-specific
 * fragments that are present, then the two that are always present.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

// Adapter for Product union
object ProductUnionAdapter : Adapter<ProductQuery.ProductUnion> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.ProductUnion {
        var __typename: String? = null

        while (true) {
            val fieldIndex = reader.selectName(RESPONSE_NAMES)
            when (fieldIndex) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Unlike the !! in the other adapters, a missing __typename fails here with an
        // IllegalStateException carrying this message.
        val __typename_ = checkNotNull(__typename) { "__typename was not found" }

        // Type-specific fragments are read only when the typename matches
        var contentsCompletionProduct: ProductQuery.ContentsCompletionProduct? = null
        var repeatablePurchaseProduct: ProductQuery.RepeatablePurchaseProduct? = null
        // evaluate tests __typename_ against the single listed type, using the operation variables
        // from the adapter context. For example, a typename of RepeatablePurchaseProduct fails
        // this check and leaves contentsCompletionProduct null.
        if (possibleTypes("ContentsCompletionProduct").evaluate(
                customScalarAdapters.adapterContext.variables(), __typename_, customScalarAdapters.adapterContext, null
            )
        ) {
            // The rewind returns the reader to the start of the object, because the __typename
            // loop may already have consumed fields that this adapter needs.
            reader.rewind()
            contentsCompletionProduct = ContentsCompletionProductAdapter.fromJson(reader, customScalarAdapters)
        }

        if (possibleTypes("RepeatablePurchaseProduct").evaluate(
                customScalarAdapters.adapterContext.variables(), __typename_, customScalarAdapters.adapterContext, null
            )
        ) {
            reader.rewind()
            repeatablePurchaseProduct = RepeatablePurchaseProductAdapter.fromJson(reader, customScalarAdapters)
        }

        // PublicationProductAdapter and PublicationProductsPublicationAdapter run for every typename, each after
        // its own rewind.
        reader.rewind()
        val productFields = PublicationProductAdapter.fromJson(reader, customScalarAdapters)

        reader.rewind()
        val publicationProducts = PublicationProductsPublicationAdapter.fromJson(reader, customScalarAdapters)

        return ProductQuery.ProductUnion(
            __typename = __typename_,
            contentsCompletionProduct = contentsCompletionProduct,
            repeatablePurchaseProduct = repeatablePurchaseProduct,
            productFields = productFields,
            publicationProducts = publicationProducts,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductQuery.ProductUnion) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // These null checks mirror fromJson: a fragment left null because its typename did not
        // match is left out instead of being written.
        if (value.contentsCompletionProduct != null) {
            ContentsCompletionProductAdapter.toJson(writer, customScalarAdapters, value.contentsCompletionProduct)
        }
        if (value.repeatablePurchaseProduct != null) {
            RepeatablePurchaseProductAdapter.toJson(writer, customScalarAdapters, value.repeatablePurchaseProduct)
        }
        PublicationProductAdapter.toJson(writer, customScalarAdapters, value.productFields)
        PublicationProductsPublicationAdapter.toJson(writer, customScalarAdapters, value.publicationProducts)
    }
}
