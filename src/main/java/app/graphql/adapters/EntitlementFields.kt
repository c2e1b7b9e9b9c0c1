package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.EntitlementErrorCode

/**
 * Fragment EntitlementFields on EntitlementResult: either why a login or token refresh failed, or
 * the user's tokens and roles.
 */
data class EntitlementFields(
    val __typename: String,
    val onEntitlementError: OnEntitlementError?,
    val onEntitlementUserData: OnEntitlementUserData?,
) : Fragment.Data {
    /**
     * The failure, when the result is an EntitlementError.
     */
    data class OnEntitlementError(
        val code: EntitlementErrorCode,
        val message: String,
    )

    /**
     * The tokens and roles, when the result is an EntitlementUserData.
     */
    data class OnEntitlementUserData(
        val accessToken: String,
        val refreshToken: String?,
        val roles: List<String>,
    )
}
