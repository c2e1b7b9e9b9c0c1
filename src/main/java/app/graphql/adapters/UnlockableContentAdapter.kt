/*
 * Converts UnlockableContent between Apollo's JSON reader and writer and its data class. fromJson
 * gathers each field by the index selectName returns for RESPONSE_KEYS and then builds the object;
 * toJson writes the same keys in the same order. publicationDate goes through the adapter
 * registered in customScalarAdapters for DateScalars.type, and thumbnails go through
 * ThumbnailAdapter inside obj(true) and list(). Neither method opens or closes the object, so the
 * caller must already be inside it.
 */
package app.graphql.adapters

import app.graphql.adapters.PublicationProductsPublication as PublicationProducts
import app.graphql.adapters.PublicationProductsPublication.Thumbnail
import app.catalog.query.DateScalars
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes UnlockableContent. Every field is required except productId.
 */
object UnlockableContentAdapter : Adapter<PublicationProducts.UnlockableContent> {
    /**
     * This order is the contract with the branches in fromJson. For example, "productId" is at
     * index 3 and lands in productId_. Moving a key without moving its branch puts values in the
     * wrong fields.
     */
    private val RESPONSE_KEYS = listOf(
        "id", "name", "publicationDate", "productId", "publicationId", "thumbnails"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PublicationProducts.UnlockableContent {
        // Each field starts as null, so one absent from the JSON can be detected when the object
        // is built.
        var id_: String? = null
        var name_: String? = null
        var publicationDate_: String? = null
        var productId_: String? = null
        var publicationId_: String? = null
        var thumbnails_: List<Thumbnail>? = null

        // Stops at the first selectName result that has no branch. A key given twice keeps its
        // last value.
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> id_ = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name_ = StringAdapter.fromJson(reader, customScalarAdapters)
                // publicationDate is read through whatever adapter is registered for the date
                // scalar, and that adapter must produce a String.
                2 -> publicationDate_ = customScalarAdapters.responseAdapterFor<String>(DateScalars.type)
                    .fromJson(reader, customScalarAdapters)

                // productId is the only nullable field, so an absent or null value gives null
                // instead of failing.
                3 -> productId_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> publicationId_ = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) treats each thumbnail as a buffered object so that its adapter can
                // rewind, and list() reads the whole JSON array.
                5 -> thumbnails_ = ThumbnailAdapter.obj(true).list()
                    .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // Any missing required field throws a NullPointerException here. An empty thumbnails array
        // is still accepted.
        return PublicationProducts.UnlockableContent(
            id = id_!!,
            name = name_!!,
            publicationDate = publicationDate_!!,
            productId = productId_,
            publicationId = publicationId_!!,
            thumbnails = thumbnails_!!,
        )
    }

    /**
     * Writes key and value pairs in RESPONSE_KEYS order, inside an object the caller has already
     * opened.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationProducts.UnlockableContent
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)

        writer.name("publicationDate")
        // Writing uses the same registered date adapter as reading, so values round-trip through
        // one conversion.
        customScalarAdapters.responseAdapterFor<String>(DateScalars.type).toJson(writer, customScalarAdapters, value.publicationDate)

        // A null productId is written as JSON null, which fromJson reads back as null.
        writer.name("productId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)

        writer.name("publicationId")
        StringAdapter.toJson(writer, customScalarAdapters, value.publicationId)

        // obj writes each thumbnail as its own object, with __typename as its first field.
        writer.name("thumbnails")
        ThumbnailAdapter.obj(true).list()
            .toJson(writer, customScalarAdapters, value.thumbnails)
    }
}
