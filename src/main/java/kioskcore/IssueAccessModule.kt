package kioskcore

import account.AccountService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager

/**
 * Provides the issue access check.
 */
class IssueAccessModule {
    /**
     * @return [DefaultIssueAccessChecker]
     */
    fun provideDefaultIssueAccessChecker(
        subscriptionCodesManager: SubscriptionCodesManager,
        entitlementManager: EntitlementManager,
        accountService: AccountService,
    ): DefaultIssueAccessChecker = DefaultIssueAccessChecker(subscriptionCodesManager, entitlementManager, accountService)

    /**
     * @return [DefaultIssueAccessChecker]
     * And cast/assign to [IssueAccessChecker]
     */
    fun provideIssueAccessChecker(defaultIssueAccessChecker: DefaultIssueAccessChecker): IssueAccessChecker =
        defaultIssueAccessChecker
}
