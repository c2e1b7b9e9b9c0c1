/*
 * Exercises PurpleAppMenuManager through AppMenuFragmentViewModel, with the menu XML read from a
 * file in a resources directory under the app's files. Entries that carry roles are filtered
 * against the user's current roles, which the test changes through a MutableStateFlow. A menu that
 * fails to load is reported through ErrorReporter as a ConfigFileError and the bundled menu is
 * shown instead. Once the resources listener reports an update, the view model emits the entries
 * of the rewritten file. The listener is captured when the manager registers it, so the tests can
 * trigger updates themselves.
 */
package com.raltalor.purple.android.menu

import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.entitlement.UserManager
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModel
import dispatchers.DefaultDispatcherProvider
import errors.ErrorReporter
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher

@RunWith(RobolectricTestRunner::class)
class PurpleAppMenuManagerTest {

    private val application = RuntimeEnvironment.getApplication()
    /**
     * Created under the app's files directory. getFile returns only files that exist, so a menu
     * file that was never written comes back as null.
     */
    private val resourcesDirectory = File(application.filesDir, "app_resources").apply { mkdirs() }
    /**
     * Set when the manager calls addListener. Reading it before that throws, as with any lateinit
     * property.
     */
    private lateinit var resourcesListener: AppResourcesManager.AppResourcesListener
    private val roles = MutableStateFlow(emptyList<String>())
    private val reported = mutableListOf<ErrorReporter.Error>()

    private val resources = object : AppResourcesManager {
        override fun getFile(name: String) = File(resourcesDirectory, name).takeIf { it.exists() }
        // Remote resource files are never available in this test.
        override fun getResourceFile(url: String): File? = null
        override fun addListener(listener: AppResourcesManager.AppResourcesListener) {
            resourcesListener = listener
        }
    }

    private val manager = PurpleAppMenuManager(
        application, resources, TestActionUrlManager(),
        object : UserManager by unsupported() {
            override val userRoles = roles
        },
        // as AppModule.provideSerializer makes it
        Persister(AnnotationStrategy(), RegistryMatcher()),
        object : ErrorReporter {
            override fun report(error: ErrorReporter.Error) {
                reported += error
            }
        },
        DefaultDispatcherProvider()
    )

    private val viewModel = AppMenuFragmentViewModel(manager)

    /**
     * Overwrites the menu file. The second test sees the new content only after the manager is
     * told the resources changed.
     */
    private fun configure(menu: String) = File(resourcesDirectory, PurpleAppMenuManager.MENU_FILE).writeText(menu)

    /**
     * Maps each emitted menu to its entry ids, keeping their order.
     */
    private fun entryIds() = viewModel.appMenu.map { menu -> menu.entries.map { it.id } }

    @Test
    fun entriesForRolesAreShownOnceTheUserHasOne() = runBlocking {
        configure(
            """<menu><entry id="home" name="Home" url="purple://app/home/open"/>
            <entry id="archive" name="Archive" url="purple://kiosk/open" roles="subscriber, staff"/></menu>"""
        )
        // The archive entry requires the roles "subscriber, staff", so it is hidden while the user
        // has no roles.
        assertEquals(listOf("home"), entryIds().first())
        // One matching role from the comma-separated list is enough, and "staff" matches even
        // though a space follows the comma.
        roles.value = listOf("staff")
        assertEquals(listOf("home", "archive"), entryIds().first())
    }

    @Test
    fun anInvalidMenuIsReportedAndTheBundledOneShownUntilTheResourcesBringAnother() = runBlocking {
        // An entry without an id makes this menu invalid.
        configure("""<menu><entry name="No id"/></menu>""")
        // home, settings and info are the entries of the bundled menu.
        assertEquals(listOf("home", "settings", "info"), entryIds().first())
        assertTrue(reported.single() is ErrorReporter.ConfigFileError)

        configure("""<menu><entry id="kiosk" name="Kiosk" url="purple://kiosk/open"/></menu>""")
        // Signals a resources update, after which the manager is expected to read the file again.
        resourcesListener.onAppResourcesUpdateSuccess(true)
        // Waits for the first emission equal to the new list, because the reload does not complete
        // within this call. The 10-second limit makes the test fail instead of hanging.
        withTimeout(10_000) { entryIds().first { it == listOf("kiosk") } }
        // Makes the runBlocking block return Unit, since JUnit needs a test method that returns
        // nothing.
        Unit
    }
}
