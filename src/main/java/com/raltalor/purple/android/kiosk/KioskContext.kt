/*
 * Holds the Application and requires subclasses to supply reload, license notices and optional
 * metadata, with a helper that parses a raw notices XML resource into a notice list.
 */
package com.raltalor.purple.android.kiosk

import android.app.Application
import android.content.res.Resources
import core.ContextProvider
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.NoticesXmlParser
import mu.KLogging

abstract class KioskContext(protected val application: Application) : ContextProvider {

    companion object : KLogging()

    abstract suspend fun reload()

    abstract val notices: List<Notice>

    abstract val metadata: Map<String, String>?

    protected fun loadNoticesFromResource(resources: Resources, resource: Int): List<Notice> {
        var notices: List<Notice> = emptyList()
        try {
            resources.openRawResource(resource).use { inStream ->
                val noticesXml = NoticesXmlParser.parse(inStream)
                notices = noticesXml.notices
            }
        } catch (e: Exception) {
            logger.debug(e) { "Error loading notices: ${e.message}" }
        }
        return notices
    }

}
