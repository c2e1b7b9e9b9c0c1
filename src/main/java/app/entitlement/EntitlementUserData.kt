/*
 * Gson-mapped user session data in which the token and username fields may be null, while roles
 * and state are declared non-null.
 */
package app.entitlement

import com.google.gson.annotations.SerializedName

data class EntitlementUserData(
    @SerializedName("accessToken")
    val accessToken: String?,

    @SerializedName("refreshToken")
    val refreshToken: String?,

    @SerializedName("username")
    val username: String?,

    @SerializedName("roles")
    val roles: List<String>,

    @SerializedName("state")
    val state: String
)
