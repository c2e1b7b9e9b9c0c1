/*
 * Tests AppMenuAdapter on its own: its rows and view types for a small menu, the Select action
 * that a row tap emits, and how selection is kept when new data arrives. The adapter gets an
 * AppMenuManager that throws on any use and a resources manager that finds no file. The tests
 * create and bind view holders by hand under a themed FrameLayout.
 */
package com.raltalor.purple.android.ui.menu

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.raltalor.purple.android.R
import com.raltalor.purple.android.menu.AppMenu
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.menu.ImageNavigationItem
import com.raltalor.purple.android.menu.MenuEntry
import com.raltalor.purple.android.menu.Navigation
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.testing.unsupported
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppMenuAdapterTest {

    /**
     * An AppCompat theme, so the row views can inflate their themed attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light)
    private val parent = FrameLayout(context)
    /**
     * Finds no file and ignores listeners, so images never load.
     */
    private val resources = object : AppResourcesManager {
        override fun getFile(name: String): File? = null
        override fun getResourceFile(url: String): File? = null
        override fun addListener(listener: AppResourcesManager.AppResourcesListener) = Unit
    }
    /**
     * Any call the adapter makes to the menu manager throws.
     */
    private val adapter = AppMenuAdapter(context, unsupported<AppMenuManager>(), resources)

    private val news = MenuEntry.ActionEntry("news", "News", "purple://kiosk/open")
    /**
     * Two entries plus a bottom navigation with one image of height 40 and no URL.
     */
    private val menu = AppMenu(
        entries = listOf(news, MenuEntry.SettingsEntry("settings", "Settings")),
        navigationBottom = Navigation(listOf(ImageNavigationItem(url = null, height = 40)))
    )

    private fun viewTypes() = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }

    @Test
    fun laysOutSpacerPlaceholderEntriesAndImagesByType() {
        adapter.setData(menu)
        // Five rows come from two entries and one bottom image. The settings entry sits at
        // position 3 with view type 5.
        assertEquals(listOf(2, 6, 1, 5, 4), viewTypes())
        val settings = adapter.onCreateViewHolder(parent, 5).also { adapter.onBindViewHolder(it, 3) }
        // The label comes from R.string.settings.
        assertEquals(context.getString(R.string.settings), (settings.itemView as AppMenuItemView).text.toString())
    }

    @Test
    fun tappingARowAsksToSelectItAndSelectionSurvivesNewData() = runBlocking {
        adapter.setData(menu)
        // A row of type 1 bound at position 2 holds the news entry.
        val row = adapter.onCreateViewHolder(parent, 1).also { adapter.onBindViewHolder(it, 2) }
        // UNDISPATCHED runs the coroutine at once until it suspends in first(), so the collector
        // is already waiting when the click emits.
        val action = async(start = CoroutineStart.UNDISPATCHED) { adapter.getActions().first() }
        row.itemView.performClick()
        // The action is a Select whose item wraps the tapped entry.
        val selected = (action.await() as AppMenuAdapter.AppMenuAction.Select).appMenuItem
        assertEquals(news, (selected as DynamicMenuItem).entry)

        adapter.selectItem(selected)
        adapter.setData(menu.copy(entries = listOf(news)))
        // After new data arrives, the row holding the selected entry is checked again.
        assertTrue(adapter.getItems().filterIsInstance<DynamicMenuItem>().single().isChecked())
        // static rows cannot be selected
        adapter.selectItem(StatusBarSpacerMenuItem)
        // Still unchecked after selectItem.
        assertFalse(StatusBarSpacerMenuItem.isChecked())
    }
}
