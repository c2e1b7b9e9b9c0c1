package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment PublicationProductsConnectionFields on CatalogPublicationProductsConnection: one page of
 * publication products.
 */
data class ProductQuery(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<PublicationProductWrapper>,
) : Fragment.Data {
    /**
     * Paging state with its PageInfoFields.
     */
    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields,
    )

    /**
     * One edge of the page.
     */
    data class PublicationProductWrapper(
        val publicationProduct: ProductUnion,
    )

    /**
     * One product: its metadata and unlockable contents, plus the fields of its kind when it is a
     * contents completion or repeatable purchase product.
     */
    data class ProductUnion(
        val __typename: String,
        val contentsCompletionProduct: ContentsCompletionProduct?,
        val repeatablePurchaseProduct: RepeatablePurchaseProduct?,
        val productFields: ProductFields,
        val publicationProducts: PublicationProductsPublication,
    )

    /**
     * Fields of a contents completion product.
     */
    data class ContentsCompletionProduct(
        val __typename: String,
        val contentsCompletionProductFields: ContentsCompletionProductFields,
    )

    /**
     * Fields of a repeatable purchase product.
     */
    data class RepeatablePurchaseProduct(
        val __typename: String,
        val repeatablePurchaseProductFields: IdFields,
    )
}
