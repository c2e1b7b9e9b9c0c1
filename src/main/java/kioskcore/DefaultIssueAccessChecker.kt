/*
 * Answers, per issue, whether its full content may be reached: isAccessible branches on the
 * issue's type and, for a purchasable catalog issue, hands each recorded purchase way to isHeld.
 * No state is kept here, and every call reads the entitlement, account and subscription-code
 * services afresh. A logout or cleared codes therefore count from the next check on.
 */
package kioskcore

import account.AccountService
import app.issue.ContentIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager

/**
 * Lets through previews, free issues, and issues the catalog reports as purchased by a way the user
 * still holds: an entitlement while logged in (or signed in to an account), a subscription code
 * while one is stored, a store purchase (which the server checked against its receipt).
 */
class DefaultIssueAccessChecker(
    private val subscriptionCodesManager: SubscriptionCodesManager,
    private val entitlementManager: EntitlementManager,
    private val accountService: AccountService,
) : IssueAccessChecker {

    /**
     * Any other ContentIssue type is refused. A purchased issue with an empty purchasedBy list is
     * refused too, since any is false on empty.
     */
    override fun isAccessible(issue: ContentIssue): Boolean = when (issue) {
        is PreviewIssue -> true
        is Issue -> !issue.entity.isPurchasable || (issue.isPurchased && issue.entity.purchasedBy.any { isHeld(it) })
        else -> false
    }

    private fun isHeld(purchaseOption: CatalogPurchaseOption): Boolean = when (purchaseOption) {
        CatalogPurchaseOption.ENTITLEMENT -> entitlementManager.isLoggedIn() || accountService.getSession() != null
        CatalogPurchaseOption.SUBSCRIPTION_CODE -> subscriptionCodesManager.getSubscriptionCodes().isNotEmpty()
        CatalogPurchaseOption.SINGLE_PURCHASE,
        CatalogPurchaseOption.SUBSCRIPTION,
        CatalogPurchaseOption.PUBLICATION_PRODUCT -> true
    }
}
