/*
 * Builds, from the innermost level outward, the compiled GraphQL selection set for one page of
 * catalog contents, and its only public member is pagePropertySelections. A page selects pageInfo
 * and a non-null list of edges. Each edge's node is read under the alias content. When the node's
 * type is Issue, it also selects version, access, the two lengths, the publication id, properties,
 * purchase data and shared resource fields. Each list is declared before the list that nests it,
 * because the object's initializers run in textual order.
 */
package app.catalog.fragments

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.PurchaseOption
import app.catalog.query.BooleanScalarType
import app.catalog.query.CatalogContentsConnectionEdgeTypeHolder
import app.catalog.query.ContentPurchaseDataType
import app.catalog.query.ContentType2 as ContentType
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.LongType
import app.catalog.query.PageInfo
import app.catalog.query.Publication
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar

object PropertyPageSelections {

    private val stringType = StringScalar.type
    private val idType = IdScalarType.type

    /**
     * Selects __typename beside the PageInfo fragment so the returned type name can be matched
     * against the fragment's type condition; the fragment's fields come from PageInfoFields.
     */
    private val pageInfoSelections = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build(),
    )

    /**
     * Only the id is read from an issue's publication.
     */
    private val idSelections = listOf(
        CompiledField.Builder("id", idType.notNull()).build(),
    )

    private val propertySelections = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property")).selections(PropertyAdapter.fields).build()
    )
    /**
     * purchasedBy is a non-null list whose items are also non-null PurchaseOption values.
     */
    private val purchaseSelections = listOf(
        CompiledField.Builder("purchased", BooleanScalarType.type.notNull()).build(),
        CompiledField.Builder("purchasedBy", PurchaseOption.type.notNull().list().notNull()).build()
    )

    /**
     * Every field here is non-null except previewContentLength, which may come back as null.
     */
    private val issueSelections = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledField.Builder("id", idType.notNull()).build(),
        CompiledField.Builder("version", IntScalar.type.notNull()).build(),
        CompiledField.Builder("access", Access.type.notNull()).build(),
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("previewContentLength", LongType.type).build(),
        CompiledField.Builder("publication", Publication.type.notNull())
            .selections(idSelections)
            .build(),
        CompiledField.Builder(
            "properties",
            PropertyType.type.notNull().list().notNull()
        )
            .selections(propertySelections)
            .build(),
        CompiledField.Builder(
            "purchaseData",
            ContentPurchaseDataType.type.notNull()
        )
            .selections(purchaseSelections)
            .build(),
        CompiledFragment.Builder("Issue", listOf("Issue")).selections(ResourcesSelections.selections).build(),
    )

    /**
     * __typename and id are read for every content node; the Issue fragment adds its fields only
     * when the node's type is Issue.
     */
    private val contentNodeSelections = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledField.Builder(
            "id",
            idType.notNull()
        )
            .build(),
        CompiledFragment.Builder("Issue", listOf("Issue")).selections(issueSelections).build(),
    )

    /**
     * The alias makes each edge's node appear under the response key content instead of node.
     */
    private val nodeEdgeSelections = listOf(
        CompiledField.Builder("node", ContentType.type.notNull())
            .alias("content")
            .selections(contentNodeSelections)
            .build()
    )

    /**
     * Top-level selections for one page, pairing pageInfo with the non-null list of edges.
     */
    val pagePropertySelections = listOf(
        CompiledField.Builder(
            "pageInfo",
            PageInfo.type.notNull()
        )
            .selections(pageInfoSelections)
            .build(),

        CompiledField.Builder(
            "edges",
            CatalogContentsConnectionEdgeTypeHolder
                .catalogContentsConnectionEdgeType
                .notNull().list().notNull()
        )
            .selections(nodeEdgeSelections)
            .build(),
    )
}
