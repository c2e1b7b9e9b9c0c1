/*
 * Carries the result of the status check: a code plus the one value that code needs. The factories
 * set only the field for their code and leave the others null, so config is non-null only for OK
 * and updateUrl can be non-null only for UPDATE_REQUIRED.
 */
package com.raltalor.purple.android.status

import com.raltalor.purple.android.config.AppConfig

/**
 * Result of an app status check: the [code], the server [config] when the app may start, and the
 * [updateUrl] the server names for a required update (null: the store page).
 */
data class AppGuardResponse(
    val code: AppGuardResponseCode,
    val config: AppConfig? = null,
    val updateUrl: String? = null
) {

    companion object {
        /**
         * This is the only factory that sets config.
         */
        fun createOkResponse(config: AppConfig) = AppGuardResponse(AppGuardResponseCode.OK, config = config)

        /**
         * A null url is kept as null.
         */
        fun createUpdateRequiredResponse(url: String?) =
            AppGuardResponse(AppGuardResponseCode.UPDATE_REQUIRED, updateUrl = url)

        fun createForbiddenResponse() = AppGuardResponse(AppGuardResponseCode.FORBIDDEN)

        fun createLocaleMismatchResponse() = AppGuardResponse(AppGuardResponseCode.LOCALE_CHANGED)

        fun createOfflineResponse() = AppGuardResponse(AppGuardResponseCode.OFFLINE)

        /**
         * Online, but no status is known: the check cannot tell whether the app may start.
         */
        fun createConnectedResponse() = AppGuardResponse(AppGuardResponseCode.UNKNOWN)
    }
}
