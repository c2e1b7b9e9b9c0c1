/*
 * Describes an entitlement result that can be one of two object types, told apart by the
 * __typename selected first. One type is an error with a code and a message; the other is user
 * data with tokens and roles.
 */
package app.catalog.fragments

import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.EntitlementErrorCode

object EntitlementSelections {
    /**
     * Only the fragment whose possibleTypes contains the returned __typename is applied, so one
     * response carries either the error fields or the user-data fields, never both. refreshToken
     * is the one nullable field, and roles is [String!]!, so a user with no roles comes back as
     * [].
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("EntitlementError", possibleTypes = listOf("EntitlementError"))
            .selections(listOf(
        CompiledField.Builder("code", EntitlementErrorCode.type.notNull())
            .build(),
        CompiledField.Builder("message", StringScalar.type.notNull())
            .build()
    ))
            .build(),
        CompiledFragment.Builder("EntitlementUserData", possibleTypes = listOf("EntitlementUserData"))
            .selections(listOf(
        CompiledField.Builder("accessToken", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("refreshToken", StringScalar.type)
            .build(),
        CompiledField.Builder("roles", StringScalar.type.notNull().list().notNull())
            .build()
    ))
            .build()
    )
}
