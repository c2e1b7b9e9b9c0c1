/*
 * Exercises content bundle loading from a temporary directory, exposed through a ContentFileSystem
 * backed by plain files, with the device locale fixed to de-AT. Pages and TOC XML split over
 * several files are joined in page-index order. TOC navigation is preferred over the default one.
 * Localized text prefers the device language, also in another region, and otherwise the null-keyed
 * default. A bundle must survive a Parcel round trip. A pages file without any TOC file is
 * expected to throw FileNotFoundException.
 */
package com.raltalor.purple.android.commons.bundle

import android.os.Parcel
import app.content.ContentFileSystem
import app.content.DefaultContentBundleProvider
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rAT")
class ContentBundleUtilsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own directory.
     */
    private val root: File = Files.createTempDirectory("content").toFile()

    /** The stored files of one issue's content. */
    private val content = object : ContentFileSystem {
        override val rootDirectory = root
        // Missing files give null instead of throwing.
        override fun readText(filename: String) = File(root, filename).takeIf { it.exists() }?.readText()
        override fun openStream(filename: String) = File(root, filename).takeIf { it.exists() }?.inputStream()
        // The non-null assertion relies on root being an existing directory.
        override fun listFiles() = root.list()!!.toList()
        override fun exists(filename: String) = File(root, filename).exists()
    }

    /**
     * Prepends an XML declaration to every written part.
     */
    private fun write(name: String, xml: String) = File(root, name).writeText("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$xml")

    @Test
    fun bundleOfSeveralPartsJoinsThemInPageOrder() = runBlocking {
        // Parts are written out of order; the expected order follows page index, not file name or
        // write order.
        write("pages-b.xml", """<pages issue="i1"><page index="2" alias="back" title="Back"/></pages>""")
        write("pages-a.xml", """<pages issue="i1"><page index="0" alias="cover" title="Cover" excludeFromPaging="false"/>
            <page index="1" alias="story" title="Story"><extra/></page></pages>""")
        // TOC file names differ in case ("TOC-b" and "toc-a"), and both are expected to be found.
        write("TOC-b.xml", """<toc><entry page="2" title="Back"/></toc>""")
        write("toc-a.xml", """<toc><entry page="0" title="Cover"/></toc>""")
        // A file that is neither pages nor TOC, present to show it does not disturb loading.
        write("page-1.html", "<html/>")

        val bundle = DefaultContentBundleProvider().createBundle(content)

        assertEquals(listOf("cover", "story", "back"), bundle.index.contents.map { it.alias })
        assertEquals("back", bundle.index.findContentByPageIndex(2)?.alias)
        // TOC entries from both files are merged into nodes for pages 0 and 2.
        assertEquals(listOf(0, 2), ContentBundleUtils.getTocNavigation(bundle)?.navigationNodes?.map { it.pageIndex })
        assertEquals("Story", ContentBundleUtils.getLocalizedText(bundle.index.findContentByAlias("story")!!.titles))
        // the reader hands the bundle on in its arguments
        val parcel = Parcel.obtain()
        // setDataPosition(0) rewinds the parcel before it is read back, and equality checks that
        // nothing was lost.
        bundle.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(bundle, ContentBundle.createFromParcel(parcel))
    }

    @Test
    fun localizedTextPrefersTheDeviceLanguageThenTheDefault() {
        // de_AT finds a de_DE text; a map without any German entry falls back to the default
        assertEquals("Titel", ContentBundleUtils.getLocalizedText(mapOf("en" to "Title", "de_DE" to "Titel", null to "T")))
        assertEquals("T", ContentBundleUtils.getLocalizedText(mapOf("fr" to "Titre", null to "T")))
        // A null map gives null.
        assertNull(ContentBundleUtils.getLocalizedText(null))
    }

    @Test(expected = FileNotFoundException::class)
    fun pagesWithoutTocAreNoBundle() = runBlocking<Unit> {
        // A pages file alone, with no TOC file, is not enough to form a bundle.
        write("pages-1.xml", """<pages><page index="0" alias="cover"/></pages>""")
        ContentBundleUtils.loadContentBundle(content)
    }

    @Test
    fun tocNavigationComesBeforeTheDefaultOne() {
        val default = Navigation("default", emptyList())
        val toc = Navigation("toc", emptyList())
        val index = ContentIndex(emptyList())
        // The navigation with id "toc" wins even when listed second; without it the first one is
        // used, and an empty list gives null.
        assertEquals(toc, ContentBundleUtils.getTocNavigation(ContentBundle(index, listOf(default, toc))))
        assertEquals(default, ContentBundleUtils.getTocNavigation(ContentBundle(index, listOf(default))))
        assertNull(ContentBundleUtils.getTocNavigation(ContentBundle(index, emptyList())))
    }
}
