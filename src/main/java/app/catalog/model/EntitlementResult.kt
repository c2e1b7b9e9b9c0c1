/*
 * Carries tokens and roles that satisfy the Entitlement interface.
 */
package app.catalog.model

import com.raltalor.purple.android.entitlement.Entitlement

/**
 * Only refreshToken may be null.
 */
data class EntitlementResult(
    override val accessToken: String,
    override val refreshToken: String?,
    override val roles: List<String>,
) : Entitlement
