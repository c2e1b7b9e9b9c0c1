package com.raltalor.purple.android.entitlement

/**
 * Thrown when the user leaves the OAuth login or logout page without being redirected back.
 */
class OAuthLoginCancelledException : Exception("OAuth flow cancelled")
