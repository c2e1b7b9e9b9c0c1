/*
 * Gson-mapped flags that choose which tokens to invalidate; both default to false when built in
 * Kotlin.
 */
package app.entitlement

import com.google.gson.annotations.SerializedName

data class InvalidateTokensParams(
    @SerializedName("accessTokenOnly")
    val accessTokenOnly: Boolean = false,

    @SerializedName("refreshTokenOnly")
    val refreshTokenOnly: Boolean = false
)
