/*
 * Decodes a search result whose shape depends on its type: it first reads `__typename`, then
 * rewinds the same JSON object and lets each adapter whose type matches parse it again. After
 * that, the two fragment adapters each reparse the object, whatever its type. Branches whose type
 * does not match stay null in the resulting SearchItem. toJson mirrors this by writing
 * `__typename` first and then letting each non-null part and both fragments add their fields to
 * the same open object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object SearchItemAdapter : Adapter<SearchItem> {
    private val RESPONSE_KEYS = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchItem {
        var typename: String? = null
        while (true) {
            // Only `__typename` is matched here; the first other name ends the loop, and the
            // remaining fields are left for the adapters below.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without a typename no branch can be chosen, so reading fails here with an
        // IllegalStateException.
        check(typename != null) { "__typename was not found" }

        var onIssue: SearchItem.Issue? = null
        // The expression is true only when the typename is in the listed set; for example,
        // typename "Post" leaves onIssue and onBundle null and fills only onPost.
        if (possibleTypes("Issue").evaluate(
                customScalarAdapters.adapterContext.variables(),
                typename,
                customScalarAdapters.adapterContext,
                null
            )
        ) {
            // The rewind returns the reader to the start of this object, so IssueAdapter sees
            // every field, including those already passed while searching for `__typename`.
            reader.rewind()
            onIssue = IssueAdapter.fromJson(reader, customScalarAdapters)
        }

        var onPost: SearchItem.Post? = null
        if (possibleTypes("Post").evaluate(
                customScalarAdapters.adapterContext.variables(),
                typename,
                customScalarAdapters.adapterContext,
                null
            )
        ) {
            reader.rewind()
            onPost = PostAdapter.fromJson(reader, customScalarAdapters)
        }

        var onBundle: SearchItem.Bundle? = null
        if (possibleTypes("Bundle").evaluate(
                customScalarAdapters.adapterContext.variables(),
                typename,
                customScalarAdapters.adapterContext,
                null
            )
        ) {
            reader.rewind()
            onBundle = BundleAdapter.fromJson(reader, customScalarAdapters)
        }

        // These fragments are read for every search item, so their adapters must accept any of the
        // possible types.
        reader.rewind()
        val contentMetadataFields = ContentMetadataFieldsAdapter.fromJson(
            reader = reader,
            customScalarAdapters = customScalarAdapters
        )

        // The previous adapter consumed the object, so it is rewound again before
        // PurchaseDataAdapter reads it.
        reader.rewind()
        val purchaseData = PurchaseDataAdapter.fromJson(
            reader = reader,
            customScalarAdapters = customScalarAdapters
        )

        return SearchItem(
            typename = typename,
            issue = onIssue,
            post = onPost,
            bundle = onBundle,
            contentMetadataFields = contentMetadataFields,
            purchaseData = purchaseData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchItem
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // Only the branches filled during reading are written, each adding its fields to the
        // object that already holds `__typename`.
        if (value.issue != null) {
            IssueAdapter.toJson(writer, customScalarAdapters, value.issue)
        }
        if (value.post != null) {
            PostAdapter.toJson(writer, customScalarAdapters, value.post)
        }
        if (value.bundle != null) {
            BundleAdapter.toJson(writer, customScalarAdapters, value.bundle)
        }

        // Both fragments are always written, just as both are always read.
        ContentMetadataFieldsAdapter.toJson(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.purchaseData)

    }
}
