/*
 * Gson-mapped login input in which username, password and externalToken are each nullable.
 */
package app.entitlement

import com.google.gson.annotations.SerializedName

data class LoginParams(
    @SerializedName("username")
    val username: String?,

    @SerializedName("password")
    val password: String?,

    @SerializedName("externalToken")
    val externalToken: String?
)
