/*
 * Models how the app authenticates: None and Entitlement carry only their mode string, while OAuth
 * adds a client id and token, login and optional logout URLs.
 */
package com.raltalor.purple.android.config

import com.google.gson.JsonDeserializer
import com.google.gson.annotations.SerializedName as GraphField

sealed class AuthMode(@GraphField("mode") val mode: String) {

    object None: AuthMode("none")

    object Entitlement : AuthMode("entitlement")

    data class OAuth(
        @GraphField("clientId")
        val clientId: String,
        @GraphField("tokenUrl")
        val tokenUrl: String,
        @GraphField("loginUrl")
        val loginUrl: String,
        @GraphField("logoutUrl")
        val logoutUrl: String?
    ) : AuthMode("oauth")

    companion object {
        // Picks the concrete mode from the "mode" discriminator of the JSON object.
        val typeAdapter: JsonDeserializer<AuthMode?> =
            JsonDeserializer { json, _, context ->
                when (json?.asJsonObject?.get("mode")?.asString) {
                    "none" -> None
                    "entitlement" -> Entitlement
                    "oauth" -> context?.deserialize<OAuth>(json, OAuth::class.java)
                    else -> null
                }
            }
    }
}
