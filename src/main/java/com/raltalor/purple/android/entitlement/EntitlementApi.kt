package com.raltalor.purple.android.entitlement

import com.google.gson.annotations.SerializedName
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The entitlement REST API (Retrofit). The OAuth token endpoint comes from the OAuth config, so it is
 * passed as an absolute URL.
 */
interface EntitlementApi {

    /**
     * Exchanges an OAuth authorization [code] for tokens at [tokenUrl] (PKCE: [codeVerifier] is the
     * verifier whose challenge was sent with the authorization request, [redirectUri] the same
     * redirect URI).
     */
    @FormUrlEncoded
    @POST
    suspend fun requestToken(
        @Url tokenUrl: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("redirect_uri") redirectUri: String
    ): OAuthTokenResponse

    /**
     * The token endpoint's answer: the tokens and the user's roles.
     */
    data class OAuthTokenResponse(
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("refresh_token")
        val refreshToken: String?,
        @SerializedName("roles")
        val roles: List<String>
    )
}
