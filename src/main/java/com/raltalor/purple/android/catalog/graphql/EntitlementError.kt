/*
 * Carries why an entitlement call failed, as a Code. The code is translated from the server's enum
 * by fromServerCode, parsed from an OAuth error string by parseAuthError, or set directly by the
 * caller, and isForbidden picks out the codes that reject credentials or a session.
 */
package com.raltalor.purple.android.catalog.graphql

import com.raltalor.purple.android.catalog.type.EntitlementErrorCode

/**
 * A failed entitlement call: the server refused the login, token or refresh ([code] from its
 * answer), or the call itself failed.
 */
class EntitlementError(
    val code: Code,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * True when the server refused the credentials or a session's refresh token, as opposed to a
     * failed call or a refused external token (a login that held no session yet).
     */
    val isForbidden: Boolean
        get() = code == Code.INVALID_CREDENTIALS || code == Code.INVALID_REFRESH_TOKEN

    /**
     * Both lookups compare against these constant names, so renaming a constant makes the matching
     * server or OAuth error fall back to UNKNOWN.
     */
    enum class Code {
        INVALID_CREDENTIALS,
        INVALID_REFRESH_TOKEN,
        INVALID_EXTERNAL_TOKEN,
        INTERNAL_ERROR,
        ALREADY_LOGGED_IN,
        NETWORK,
        UNKNOWN;

        /**
         * Both lookups scan values() in declaration order and never throw; a null error string
         * matches no constant.
         */
        companion object {
            /**
             * The code of the server's entitlement error; one the app does not know is UNKNOWN.
             */
            fun fromServerCode(code: EntitlementErrorCode): Code =
                values().firstOrNull { it.name == code.rawValue } ?: UNKNOWN

            /**
             * The code of an error named by an OAuth login answer; a missing or unknown name is
             * UNKNOWN.
             */
            fun parseAuthError(error: String?): Code =
                values().firstOrNull { it.name.equals(error, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
