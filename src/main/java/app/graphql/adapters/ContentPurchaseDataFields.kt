package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.PurchaseOption

/**
 * Fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }.
 */
data class ContentPurchaseDataFields(
    val purchaseData: PurchaseData,
) : Fragment.Data {
    /**
     * Whether the user owns the content and by which purchase options.
     */
    data class PurchaseData(
        val purchased: Boolean,
        val purchasedBy: List<PurchaseOption>,
    )
}
