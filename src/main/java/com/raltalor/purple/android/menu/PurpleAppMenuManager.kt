/*
 * Keeps the parsed menu configuration in a StateFlow and combines it with the user's roles to emit
 * AppMenu values. The menu is read when the first collector starts, then read again on the IO
 * dispatcher whenever the resources manager reports a successful update. Each read falls back from
 * the resources file to the bundled raw menu. Action URLs from menu rows are parsed and handed to
 * the action URL manager.
 */
package com.raltalor.purple.android.menu

import android.app.Application
import android.net.Uri
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.entitlement.UserManager
import com.raltalor.purple.android.resources.AppResourcesManager
import dispatchers.DispatcherProvider
import errors.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging
import org.simpleframework.xml.Serializer

/**
 * The app menu configured in the app resources ([MENU_FILE], read with the app's XML [serializer];
 * the bundled default_menu while the resources hold none or an invalid one, which is reported),
 * read again after each update of the resources, with the entries the user's roles allow. Chosen
 * entries run through the [actionUrlManager].
 */
class PurpleAppMenuManager(
    private val application: Application,
    private val resourcesManager: AppResourcesManager,
    private val actionUrlManager: ActionUrlManager,
    private val userManager: UserManager,
    private val serializer: Serializer,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) : AppMenuManager, AppResourcesManager.AppResourcesListener {

    /**
     * Null only until the first read or reload finishes; filterNotNull keeps collectors waiting
     * until then.
     */
    private val configuredMenu = MutableStateFlow<MenuConfig?>(null)

    /**
     * SupervisorJob keeps one failed reload from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    init {
        resourcesManager.addListener(this)
    }

    /**
     * Each collection runs onStart, so several collectors starting together may each read the
     * file, but only one result is kept. Every later role change or reload produces a fresh
     * AppMenu.
     */
    override val appMenu: Flow<AppMenu> = configuredMenu
        // a first read that ends after an update's reload leaves the updated menu in place
        .onStart { if (configuredMenu.value == null) configuredMenu.compareAndSet(null, readMenu()) }
        .filterNotNull()
        .combine(userManager.userRoles) { menu, roles -> menu.toAppMenu(roles) }

    /**
     * Returns whatever the action URL manager reports for the parsed URI.
     */
    override suspend fun handleActionUrl(actionUrl: String): Boolean =
        actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(actionUrl)))

    /**
     * A failed update keeps the menu read before.
     */
    override fun onAppResourcesUpdateSuccess(success: Boolean) {
        if (success) scope.launch { reload() }
    }

    override fun onError(error: Exception) = Unit

    private suspend fun reload() {
        configuredMenu.value = readMenu()
    }

    /** The configured menu of the app resources, else the app's default one. */
    private suspend fun readMenu() = withContext(dispatcherProvider.io) { readConfiguredMenu() ?: readDefaultMenu() }

    /**
     * A missing path or a directory gives null and so the default menu. A file that fails to parse
     * is logged and reported before the same fallback.
     */
    private fun readConfiguredMenu(): MenuConfig? =
        resourcesManager.getFile(MENU_FILE)?.takeIf { it.isFile }?.let { file ->
            try {
                serializer.read(MenuConfig::class.java, file)
            } catch (e: Exception) {
                logger.error(e) { "Invalid app menu found: ${e.message}" }
                errorReporter.report(ErrorReporter.ConfigFileError(MENU_FILE, e))
                null
            }
        }

    private fun readDefaultMenu(): MenuConfig =
        application.resources.openRawResource(R.raw.default_menu).use { serializer.read(MenuConfig::class.java, it) }

    companion object : KLogging() {
        const val MENU_FILE = "menu.xml"
    }
}
