package com.raltalor.purple.android.commons.bundle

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

    private val root: File = Files.createTempDirectory("content").toFile()

    /** The stored files of one issue's content. */
    private val content = object : ContentFileSystem {
        override val rootDirectory = root
        override fun readText(filename: String) = File(root, filename).takeIf { it.exists() }?.readText()
        override fun openStream(filename: String) = File(root, filename).takeIf { it.exists() }?.inputStream()
        override fun listFiles() = root.list()!!.toList()
        override fun exists(filename: String) = File(root, filename).exists()
    }

    private fun write(name: String, beans: String) = File(root, name).writeText("<beans>$beans</beans>")

    private fun page(id: String, alias: String) = """
        <bean id="$id" class="com.example.Page">
          <property name="alias" value="$alias"/>
          <property name="title"><map><entry key="de_DE" value="Seite $id"/><entry>Page $id</entry></map></property>
        </bean>"""

    @Test
    fun bundleOfSeveralPartsJoinsThemInPartOrder() = runBlocking {
        write("pages-10.xml", page("p3", "back"))
        write("pages-2.xml", page("p1", "cover") + page("p2", "story"))
        write("TOC-1.xml", """<bean class="NavigationNode"><property name="title" value="Cover"/><property name="page" value="p1"/></bean>""")
        write("toc-2.xml", """<bean class="NavigationNode"><property name="page" value="p3"/></bean><bean class="Other"/>""")

        val bundle = DefaultContentBundleProvider().createBundle(content)

        assertEquals(listOf("p1", "p2", "p3"), bundle.index.contents.map { it.id })
        assertEquals("back", bundle.index.findContentByPageIndex(2)?.alias)
        assertEquals(listOf("p1", "p3"), ContentBundleUtils.getTocNavigation(bundle)?.navigationNodes?.map { it.contentId })
        // de_AT finds the de_DE title; a map without any German entry falls back to the default
        assertEquals("Seite p2", ContentBundleUtils.getLocalizedText(bundle.index.findContentByAlias("story")!!.titles))
        assertEquals("Page p1", ContentBundleUtils.getLocalizedText(mapOf("fr" to "Page fr", null to "Page p1")))
    }

    @Test(expected = FileNotFoundException::class)
    fun pagesWithoutTocAreNoBundle() = runBlocking<Unit> {
        write("pages-1.xml", page("p1", "cover"))
        ContentBundleUtils.loadContentBundle(content)
    }

    @Test
    fun bundleWithoutNavigationHasNoToc() {
        assertNull(ContentBundleUtils.getTocNavigation(ContentBundle(ContentIndex(emptyList()), emptyList())))
    }
}
