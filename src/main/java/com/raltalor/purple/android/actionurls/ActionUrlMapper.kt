package com.raltalor.purple.android.actionurls

import android.net.Uri
import app.deeplink.ActionSchemeNormalizer.normalize
import app.deeplink.DeepLinkMapper.map
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltalor.purple.android.resources.AppResourcesManager
import dispatchers.DispatcherProvider
import errors.ErrorReporter
import kotlinx.coroutines.withContext
import mu.KLogging
import java.io.FileInputStream

/**
 * Maps incoming URLs to the app's own action URLs: legacy links (`pkapp:`, `pkapp://`, `pkitem://`)
 * through [ActionSchemeNormalizer][app.deeplink.ActionSchemeNormalizer] and
 * [DeepLinkMapper][app.deeplink.DeepLinkMapper], `resource://dynamic/...` links to
 * `purple://app/resource/dynamic/...`, then the URL mapping of the app resources
 * ([MAPPING_FILE_NAME], an object of URL to URL).
 */
class ActionUrlMapper(
    private val appResourcesManager: AppResourcesManager,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) {

    companion object : KLogging() {
        const val MAPPING_FILE_NAME = "action_url_mapping.json"
    }

    private val gson = Gson()

    /**
     * The mapped [actionUrl]; when it was changed, the result keeps [actionUrl] as its
     * [ActionUrl.originalUrl].
     */
    suspend fun map(actionUrl: ActionUrl): ActionUrl {
        val url = actionUrl.actionUri.toString()
        val legacyMapped = try {
            url.normalize().map() ?: url
        } catch (e: RuntimeException) {
            // A legacy link that cannot be mapped stays as it came.
            logger.warn(e) { "Legacy link could not be mapped: $url" }
            url
        }
        val uri = Uri.parse(legacyMapped)
        val resourceMapped = if (uri.scheme == "resource" && uri.host == "dynamic") {
            uri.toAppResourceUrl().toString()
        } else {
            legacyMapped
        }
        val mapped = loadMapping()[resourceMapped] ?: resourceMapped
        return if (mapped == url) {
            actionUrl
        } else {
            ActionUrl(Uri.parse(mapped), actionUrl.parameters, actionUrl)
        }
    }

    /**
     * The URL mapping of the app resources; empty when the file is absent, and reported when it
     * cannot be read.
     */
    private suspend fun loadMapping(): Map<String, String> = withContext(dispatcherProvider.io) {
        appResourcesManager.getFile(MAPPING_FILE_NAME)
            ?.takeIf { it.isFile }
            ?.let { file ->
                try {
                    FileInputStream(file).reader().use { reader ->
                        gson.fromJson<Map<String, String>>(
                            reader,
                            object : TypeToken<Map<String, String>>() {}.type
                        )
                    } ?: emptyMap()
                } catch (e: Exception) {
                    logger.error(e) { "Invalid action URL mapping found: ${e.message}" }
                    errorReporter.report(ErrorReporter.ConfigFileError(MAPPING_FILE_NAME, e))
                    emptyMap()
                }
            }
            ?: emptyMap()
    }
}
