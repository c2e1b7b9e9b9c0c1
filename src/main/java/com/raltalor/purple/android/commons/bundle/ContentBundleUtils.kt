/*
 * Resolves localized text from a map keyed by locale strings, picks a table-of-contents navigation
 * from a bundle, and builds a ContentBundle from pages-*.xml and TOC-*.xml files listed by a
 * ContentFileSystem. Loading runs on an IO dispatcher. Each matched file goes through a
 * transformer that shares one bean factory. The pages and TOC results are paired, merged first
 * when there are several of each, and then turned into a bundle. Failures are logged and rethrown
 * to the caller.
 */
package com.raltalor.purple.android.commons.bundle

import androidx.core.os.LocaleListCompat
import androidx.core.util.Pair
import app.content.ContentFileSystem
import com.raltalor.purple.android.commons.bundle.bean.BeansXmlParser
import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.util.Locale
import java.util.regex.Pattern
import kotlin.text.Regex
import kotlin.text.RegexOption
import kotlinx.coroutines.withContext
import mu.KLogging
import dispatchers.DispatcherProvider
import dispatchers.DefaultDispatcherProvider

object ContentBundleUtils : KLogging() {

    private val bundleNameFilter = FileFilter { file: File ->
        file.nameWithoutExtension.startsWith("bundle", ignoreCase = true)
    }
    private val xmlExtensionFilter = FileFilter { file: File ->
        file.extension.endsWith("xml", ignoreCase = true)
    }
    /**
     * Accepts a file only when its base name starts with "bundle" and its extension ends with
     * "xml", both ignoring case.
     */
    private val bundleXmlFilter =
        FileFilter { file -> bundleNameFilter.accept(file) && xmlExtensionFilter.accept(file) }

    /**
     * Returns null for a null map, and also when a matched key maps to a null value, because
     * containsKey decides the match rather than the looked-up value.
     */
    fun getLocalizedText(localeTextMap: Map<String?, String?>?): String? {
        if (localeTextMap == null) {
            return null
        }
        val locales = LocaleListCompat.getAdjustedDefault()
        val entries = localeTextMap.entries
        // Locales are tried in the adjusted default order, and the first locale that yields any
        // match wins.
        for (i in 0 until locales.size()) {
            val localeElement = locales[i]
            if (localeElement != null) {
                // try with complete locale, en_US, de_DE etc
                var elementLocale: String? = localeElement.toString()
                if (localeTextMap.containsKey(elementLocale)) {
                    return localeTextMap[elementLocale]
                }
                // try with locale without region, en_US -> en, de_DE -> de etc
                elementLocale = localeElement.language
                if (localeTextMap.containsKey(elementLocale)) {
                    return localeTextMap[elementLocale]
                }
                // As a last try for this locale, any key of the form language_anything matches.
                // For example, with locale de_AT and map {de_DE: x}, neither "de_AT" nor "de" is a
                // key, but de_DE matches ^de_.+ and x is returned. Map iteration order decides
                // between several such keys.
                val languageRegex = String.format(Locale.ENGLISH, "^%s_.+", elementLocale)
                val languagePattern = Pattern.compile(languageRegex)
                for ((key, value) in entries) {
                    if (key != null && languagePattern.matcher(key).matches()) {
                        return value
                    }
                }
            }
        }
        // fallback to default
        return localeTextMap[null]
    }

    /**
     * Get the navigation with type "toc" or "default"
     *
     * @return navigation of type "toc" or "default". Will return null if no such navigation exists or
     * [ContentBundle] is null.
     */
    fun getTocNavigation(contentBundle: ContentBundle?): Navigation? {
        return if (contentBundle == null) {
            null
        } else {
            // A "toc" navigation takes precedence over "default".
            val navigation: Navigation? = contentBundle.findNavigationByType("toc")
            navigation ?: contentBundle.findNavigationByType("default")
        }
    }

    suspend fun loadContentBundle(
        contentProvider: ContentFileSystem,
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
    ): ContentBundle = withContext(dispatcherProvider.io) {
        // Delegates without extra steps, and the call switches dispatcher on its own.
        return@withContext loadContentBundleFromLegacyXmls(contentProvider)
    }

    suspend fun loadContentBundleFromLegacyXmls(
        contentProvider: ContentFileSystem,
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
    ): ContentBundle = withContext(dispatcherProvider.io) {
        try {
            val files = contentProvider.listFiles()
            val pagesRegex = Regex("^pages-.+\\.xml$", RegexOption.IGNORE_CASE)
            val tocRegex = Regex("^TOC-.+\\.xml$", RegexOption.IGNORE_CASE)

            // Both patterns need a hyphen and at least one character before ".xml", and matching
            // ignores case.
            val pagesFiles = files.filter { pagesRegex.matches(it) }
            val tocFiles = files.filter { tocRegex.matches(it) }

            // One bean factory is shared by both transformers, so both parse through the same
            // content provider.
            val beanParser = PKBeanFactory(contentProvider, BeansXmlParser())

            val pagesFileTransformer = PagesFileTransformer(contentProvider, beanParser)
            val tocFileTransformer = TocFileTransformer(contentProvider, beanParser)
            val bundleFileTransformer = ContentBundleTransformer()

            return@withContext when {
                // Several files of each kind are transformed one by one and merged into a single
                // pair before the bundle is built.
                pagesFiles.size > 1 && tocFiles.size > 1 -> {
                    val sortingService = PagesTocListMerger()
                    sortingService.merge(
                        Pair(
                            pagesFiles.map { pagesFileTransformer.transform(it) },
                            tocFiles.map { tocFileTransformer.transform(it) }
                        )
                    ).let { bundleFileTransformer.transform(it) }
                }

                // Exactly one file of each kind is paired directly. Mixed counts, such as one
                // pages file and two TOC files, or no files at all, reach the else branch.
                pagesFiles.size == 1 && tocFiles.size == 1 -> {
                    bundleFileTransformer.transform(
                        Pair(
                            pagesFileTransformer.transform(pagesFiles[0]),
                            tocFileTransformer.transform(tocFiles[0])
                        )
                    )
                }

                else -> {
                    logger.error { "No pages.xml / toc.xml or bundle.xml found" }
                    throw FileNotFoundException("No pages.xml / toc.xml or bundle.xml found")
                }
            }
        } catch (e: Exception) {
            // The exception is only logged here, and the same instance propagates to the caller.
            logger.error { "Error loading content bundle: ${e.message}" }
            throw e
        }
    }
}
