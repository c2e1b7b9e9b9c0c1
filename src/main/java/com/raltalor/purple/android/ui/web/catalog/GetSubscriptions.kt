/*
 * Parses a raw JSON argument into subscription query params and fetches one page of subscriptions
 * from the repository on the IO dispatcher, passing filter, sort and cursor fields through
 * unchanged.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.ui.web.JavaScriptApi
import kotlinx.coroutines.withContext
import app.catalog.model.AppSubscription
import app.catalog.model.Page
import app.catalog.params.GetSubscriptionsParams

suspend fun CatalogJavaScriptInterface.getSubscriptions(raw: String?): Page<AppSubscription> {
    val params = try {
        JavaScriptApi.gson().fromJson(raw, GetSubscriptionsParams::class.java)
    } catch (ex: JsonSyntaxException) {
        JavaScriptApi.logger().error { "Could not parse $raw: ${ex.message}" }
        null
    } ?: GetSubscriptionsParams()
    val dispatcher = dispatcherProvider.io
    // The repository call runs on the IO dispatcher.
    return withContext(dispatcher) {
        repository.getSubscriptions(
            filter = params.subscriptionFilter,
            sort = params.sort,
            first = params.first,
            after = params.after
        )
    }
}
