/*
 * Decides whether the app may run by asking the catalog repository for an access state, storing
 * the state, and falling back to the stored state when offline or when the fetch fails. The public
 * appStatus runs on the IO dispatcher and reuses the in-memory response for up to one minute after
 * the last online check. Otherwise onlineAppConfig builds a fresh response, keeps it in memory
 * and, on OK, pushes its config into the config manager. The status is stored as JSON under a key
 * that includes the app id, alongside the default locale from the last Available result.
 * resetLastCheckTime makes the next call go online.
 */
package com.raltalor.purple.android.status

import android.app.Application
import android.content.Intent
import android.net.Uri
import persistence.PersistentDataService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppAccessState
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AuthMode
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mu.KLogging

class AppStatusManager(
    private val application: Application,
    private val appConfigurationManager: AppConfigManager,
    private val connectivityService: ConnectivityService,
    private val persistentDataService: PersistentDataService,
    private val catalogRepository: GraphQLCatalogRepository,
) {

    /**
     * Last status check time.
     */
    private var lastCheckTimeMillis = 0L

    /**
     * Current [AppGuardResponse].
     */
    private lateinit var currentAppGuardResponse: AppGuardResponse

    /**
     * Supplies the logger used throughout the class.
     */
    companion object : KLogging()

    /**
     * [Gson] serializer
     *
     * Registers the type adapters for [AuthMode], its subtypes and [AppAccessState].
     */
    private val serializer = GsonBuilder().apply {
        /**
         * AuthMode.typeAdapter is registered for the base type and for each subtype, so values
         * whose class is a subtype also go through it when written.
         */
        this.registerTypeAdapter(AuthMode::class.java, AuthMode.typeAdapter)
        this.registerTypeAdapter(AuthMode.Entitlement::class.java, AuthMode.typeAdapter)
        this.registerTypeAdapter(AuthMode.OAuth::class.java, AuthMode.typeAdapter)
        this.registerTypeAdapter(AuthMode.None::class.java, AuthMode.typeAdapter)
        this.registerTypeAdapter(AppAccessState::class.java, AppAccessState.typeAdapter)
    }.create()

    /**
     * [Gson] deserializer
     *
     * Registers the type adapters for [AuthMode] and [AppAccessState].
     */
    private val deserializer = GsonBuilder().apply {
        // Reading asks for the declared base types, so only the base types are registered here.
        this.registerTypeAdapter(AuthMode::class.java, AuthMode.typeAdapter)
        this.registerTypeAdapter(AppAccessState::class.java, AppAccessState.typeAdapter)
    }.create()

    /**
     * Key used to persist the app status in the data service.
     */
    private val PREF_APP_STATUS
        get() = "app_status_${appConfigurationManager.appId}"

    /**
     * Key to persist the locale of the last app status check.
     */
    private val PREF_APP_STATUS_LOCALE = "PREF_APP_STATUS_LOCALE"

    /**
     * Suspending function which returns an appropriate [AppGuardResponse].
     */
    suspend fun appStatus(): AppGuardResponse {
        // Any exception from the cached or online path ends in the stored status, built on the
        // caller's dispatcher rather than IO.
        return try {
            logger.trace { "appStatus" }
            withContext(Dispatchers.IO) {
                cachedAppGuardResponse().apply {
                    logger.trace { "appStatus -> $this" }
                }
            }
        } catch (exception: Exception) {
            logger.warn { "appStatus -> error: ${exception.message}" }
            return responseFromRestoredStatus()
        }
    }

    /**
     * Returns the current response if the last check was within one minute, otherwise fetches it online.
     */
    private suspend fun cachedAppGuardResponse(): AppGuardResponse {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a last check at 10_000 ms and now at 70_000 ms gives a difference of 60_000,
        // which is within the window, so the cached response is returned. At 70_001 ms the check
        // goes online. The starting value of 0 makes the first call go online, which also sets
        // currentAppGuardResponse before it is read.
        if ((currentTimeMillis - lastCheckTimeMillis) <= TimeUnit.MINUTES.toMillis(1)) {
            return currentAppGuardResponse
        }
        return onlineAppConfig().apply {
            // The timestamp is set only after onlineAppConfig returns, so an exception leaves it
            // unchanged and the next call tries online again.
            lastCheckTimeMillis = currentTimeMillis
        }
    }

    private suspend fun onlineAppConfig(): AppGuardResponse {
        val response = if (!connectivityService.isConnected()) {
            logger.trace { "onlineAppConfig -> offline" }
            responseFromRestoredStatus()
        } else {
            logger.trace { "onlineAppConfig -> online" }
            // Any throwable becomes null, which persistAndBuildResponse answers from the stored
            // status without overwriting it.
            val appAccessState = try {
                catalogRepository.appStatus()
            } catch (e: Throwable) {
                null
            }
            persistAndBuildResponse(appAccessState).apply {
                logger.trace { "onlineAppConfig -> online -> $this" }
            }
        }
        // Non-OK responses are cached too and are returned for the next minute.
        currentAppGuardResponse = response
        if (currentAppGuardResponse.code == AppGuardResponseCode.OK) {
            appConfigurationManager.appConfig = currentAppGuardResponse.config
        }
        return response
    }

    private fun responseFromRestoredStatus() = when (val restoredStatus = restoreAppStatus()) {
        is AppAccessState.Available -> {
            val persistedLocale = getPersistedLocale()
            // Both sides use the Locale.toString form. For example, a stored "en_US" with a
            // current "de_DE" gives a locale mismatch instead of the stored config.
            if (Locale.getDefault().toString() == persistedLocale) {
                AppGuardResponse.createOkResponse(restoredStatus.config)
            } else {
                AppGuardResponse.createLocaleMismatchResponse()
            }
        }

        is AppAccessState.Locked -> AppGuardResponse.createForbiddenResponse()
        is AppAccessState.UpdateRequired -> AppGuardResponse.createUpdateRequiredResponse(restoredStatus.url)
        is AppAccessState.Unavailable -> {
            // Unavailable covers both nothing stored and a stored Unavailable. The current
            // connectivity chooses between a connected and an offline response.
            if (connectivityService.isConnected()) {
                AppGuardResponse.createConnectedResponse()
            } else {
                AppGuardResponse.createOfflineResponse()
            }
        }
    }

    /**
     * Only Available stores the locale, so after Locked or UpdateRequired the earlier locale
     * remains. Null and Unavailable store nothing and fall back to the stored status.
     */
    private fun persistAndBuildResponse(catalogAppAccessState: AppAccessState?) = when (catalogAppAccessState) {
        is AppAccessState.Available -> {
            persistStatus(catalogAppAccessState)
            persistLocale()
            AppGuardResponse.createOkResponse(catalogAppAccessState.config)
        }

        is AppAccessState.Locked -> {
            persistStatus(catalogAppAccessState)
            AppGuardResponse.createForbiddenResponse()
        }

        is AppAccessState.UpdateRequired -> {
            persistStatus(catalogAppAccessState)
            AppGuardResponse.createUpdateRequiredResponse(catalogAppAccessState.url)
        }

        else -> responseFromRestoredStatus()
    }

    /**
     * The key includes the app id, so each app id has its own status entry, while the locale key
     * is shared.
     */
    private fun persistStatus(appAccessState: AppAccessState) {
        persistentDataService.putString(
            key = PREF_APP_STATUS,
            value = serializer.toJson(appAccessState),
        )
    }

    private fun persistLocale() {
        persistentDataService.putString(
            key = PREF_APP_STATUS_LOCALE,
            value = Locale.getDefault().toString(),
        )
    }

    /**
     * Throws if no locale was stored. It is called only when the stored status is Available.
     */
    private fun getPersistedLocale(): String {
        return persistentDataService.getString(
            key = PREF_APP_STATUS_LOCALE,
            default = null,
        )!!
    }

    /**
     * A missing entry is treated as Unavailable.
     */
    private fun restoreAppStatus(): AppAccessState {
        logger.trace { "restoreAppStatus" }
        return persistentDataService.getString(key = PREF_APP_STATUS, default = null)?.let {
            deserializer.fromJson(it, AppAccessState::class.java)
        } ?: AppAccessState.Unavailable
    }

    /**
     * Builds a view intent for this app's store details page, limited to the store package.
     */
    fun createPlayStoreIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=${application.packageName}")
            `package` = "com.android.vending"
        }
    }

    /**
     * Zero puts the next check outside the one-minute window, so the next appStatus call fetches
     * online.
     */
    fun resetLastCheckTime() {
        lastCheckTimeMillis = 0
    }
}
