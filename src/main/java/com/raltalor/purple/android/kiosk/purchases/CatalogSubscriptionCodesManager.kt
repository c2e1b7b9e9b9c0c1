/*
 * Keeps the user's subscription codes in a state flow, backed by a JSON list in persistent
 * storage. Stored codes are read once, when the instance is built. addSubscriptionCode asks the
 * server, updates the flow and rewrites the whole stored list; the two getters serve the flow's
 * current value.
 */
package com.raltalor.purple.android.kiosk.purchases

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mu.KLogging
import persistence.PersistentDataService

/**
 * Subscription codes checked by the catalog server and kept in [persistentDataService].
 */
class CatalogSubscriptionCodesManager(
    private val catalogRepository: GraphQLCatalogRepository,
    private val persistentDataService: PersistentDataService,
    private val trackingManager: TrackingManager,
) : SubscriptionCodesManager {

    private val gson = Gson()

    /**
     * Loaded during construction. The gson initializer above must run first, because loadCodes
     * uses it.
     */
    private val codes = MutableStateFlow(loadCodes())

    override fun observeSubscriptionCodes(): StateFlow<List<SubscriptionCode>> = codes.asStateFlow()

    override fun getSubscriptionCodes(): List<SubscriptionCode> = codes.value

    /**
     * Has the server check [code] and stores it only when the server accepts it.
     *
     * @return whether the code was accepted
     */
    override suspend fun addSubscriptionCode(code: String): Boolean {
        // The code is trimmed once, so the server check, the duplicate test and storage all see
        // the same text; for example, " ab1 " becomes "ab1".
        val trimmed = code.trim()
        // Errors from the server call are not caught here and reach the caller.
        val result = catalogRepository.checkSubscriptionCodes(setOf(trimmed))
        val accepted = result.codes.any { it.code == trimmed && it.valid }
        logger.debug { "Subscription code accepted: $accepted" }
        if (accepted) {
            // A code that is already kept is not added a second time, but the list is still
            // rewritten and the event is still tracked.
            codes.update { stored ->
                if (stored.any { it.code == trimmed }) stored else stored + SubscriptionCode(trimmed)
            }
            // Stores plain strings as a JSON array, the same form loadCodes reads back.
            persistentDataService.putString(PREF_SUBSCRIPTION_CODES, gson.toJson(codes.value.map { it.code }))
            trackingManager.trackActionEvent(ActionEvent(EVENT_CODE_ACCEPTED))
        }
        return accepted
    }

    private fun loadCodes(): List<SubscriptionCode> {
        val json = persistentDataService.getString(PREF_SUBSCRIPTION_CODES, null) ?: return emptyList()
        return try {
            // Unreadable stored JSON is logged and treated as no codes, so the next accepted code
            // overwrites it.
            gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type).map { SubscriptionCode(it) }
        } catch (e: Exception) {
            logger.warn(e) { "Could not read the stored subscription codes" }
            emptyList()
        }
    }

    companion object : KLogging() {
        private const val PREF_SUBSCRIPTION_CODES = "PREF_SUBSCRIPTION_CODES"
        private const val EVENT_CODE_ACCEPTED = "subscription_code_accepted"
    }
}
