/*
 * Hosts a screen with a navigation drawer and a toolbar. onCreate inflates the binding before
 * setContentView, and setContentView then triggers onContentChanged, which builds the drawer
 * toggle and installs the toolbar as the support action bar. Drawer state comes from three things:
 * the DrawerLayout lock mode for the START edge, the drawerEnabled flag and the toggle's
 * indicator. updateDrawerState recomputes the indicator from the first two after each change.
 * Between onStart and onStop the activity is registered for action URLs, and handleActionUrl maps
 * matching URLs to drawer moves, sharing or privacy-manager navigation on the main thread.
 */
package com.raltalor.purple.android.ui

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.appbar.AppBarLayout
import com.raltalor.purple.android.ActionBarHost
import com.raltalor.purple.android.TaskDescriptionDelegate
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.menu.AppMenuHandler
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager

import colors.withAlpha
import resources.IdRes
import resources.IntegerRes
import resources.ViewRes
import app.deeplink.DeepLinkPatterns
import app.AppDirections
import com.raltalor.purple.android.R.drawable as SplashDrawables
import com.raltalor.purple.android.R.id as SplashIds
import com.raltalor.purple.android.R.string as SplashStrings
import databinding.PurpleAppMenuBinding
import tracking.ShareEvent
import events.DrawerOpenedEvent
import mu.KLogging
import commons.OnDialogFragmentListener
import sharing.ShareIntents

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Base activity with a navigation drawer menu, a toolbar and handling of menu and sharing action URLs.
 */
abstract class PurpleAppMenuBaseActivity : PurpleBaseActivity(), AppMenuHandler, ActionBarHost, ActionUrlHandler, OnDialogFragmentListener {

    companion object : KLogging()

    private val taskDescriptionDelegate = TaskDescriptionDelegate(this)

    /**
     * Main-looper handler used only for immersive-mode hide posts; exitImmersiveMode clears every
     * pending message on it with removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Evaluated once on first read, so later changes to the sharing setting or consent platform do
     * not change the list. The three menu patterns are always present, sharing adds two and a
     * custom consent platform adds one, giving 3 to 6 patterns; consentManagementPlatformFactory
     * must be set before the first read.
     */
    override val supportedActionUrls: StateFlow<List<Pattern>> by lazy {
        val patterns = mutableListOf(DeepLinkPatterns.menuOpenPattern, DeepLinkPatterns.menuClosePattern, DeepLinkPatterns.menuTogglePattern).apply {
            if (appConfigurationManager.isSharingEnabled) {
                add(DeepLinkPatterns.shareAppPattern)
                add(DeepLinkPatterns.sharePagePattern)
            }
            if (consentManagementPlatformFactory.isUsingCustomPlatform()) {
                add(DeepLinkPatterns.privacyManagerPattern)
            }
        }
        MutableStateFlow(patterns)
    }

    /**
     * Assigned in onCreate before setContentView; nearly every method reads it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PurpleAppMenuBinding

    /**
     * Stays null until setupDrawerToggle runs; readers use safe calls, so until then the indicator
     * counts as disabled.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Read without a check by shareCurrentPage, so it must be set before any share URL is handled.
     */
    lateinit var sharingManager: SharingManager

    lateinit var consentManagementPlatformFactory: ConsentManagementPlatformFactory

    /**
     * Read once in onCreate from a boolean resource; when true, toggle syncState calls are
     * skipped, and onCreate replaces the navigation icon instead of tinting it.
     */
    var isTabletLayout = false
        private set

    lateinit var navController: NavController

    /**
     * Cleared by hideNavigationIndicator, set by enableDrawer, and combined with the lock mode
     * only inside updateDrawerState.
     */
    private var drawerEnabled = true

    override fun syncActionBarState() {
        // Without an action bar this returns before the content behavior is touched.
        val supportActionBar = supportActionBar ?: return
        supportActionBar.hide()
        (binding.content.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = null
    }

    override fun setClickThroughMode(enabled: Boolean) {
        val toolbar = binding.toolbar
        val appBarLayout = binding.appBar
        // Unchecked cast: unlike syncActionBarState, this throws ClassCastException if the content
        // is not a direct CoordinatorLayout child.
        val contentLayout = binding.content.layoutParams as CoordinatorLayout.LayoutParams

        toolbar.setClickThrough(enabled)

        if (enabled) {
            // Posted to the app bar's queue, so the elevation change runs after the current
            // frame's work rather than immediately.
            appBarLayout.post { resetAppBarAlpha(appBarLayout) }
            contentLayout.behavior = null
            binding.shadow.visibility = View.GONE
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            binding.progress.hide()
            // Makes the drawer's status-bar area see-through; invalidate forces it to redraw with
            // the new background.
            binding.drawer.setStatusBarBackground(ColorDrawable(Color.TRANSPARENT))
            binding.drawer.invalidate()
        } else {
            // 4 dp converted to pixels for the app bar elevation: density 2.0 gives 8, and density
            // 2.625 gives 10.5, truncated to 10.
            val alpha = (4f * resources.displayMetrics.density).toInt()
            appBarLayout.post { setAppBarAlpha(appBarLayout, alpha) }
            // Restores the layout in which content sits below the app bar, undoing the null
            // behavior set above.
            contentLayout.behavior = AppBarLayout.ScrollingViewBehavior()
            toolbar.setBackgroundColor(ContextCompat.getColor(this, IntegerRes.toolbarBackground).withAlpha(1f))
            binding.progress.show()
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * Locks the drawer closed, so drag gestures and accessibility actions cannot open it.
     */
    override fun lockDrawer() {
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
        updateDrawerState()
    }

    /**
     * Unlocks the drawer, so drag gestures and accessibility actions can interact with it.
     */
    override fun unlockDrawer() {
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
        updateDrawerState()
    }

    override fun enableDrawer() {
        drawerEnabled = true
        updateDrawerState()
    }

    override fun invalidateActionBarMenu() {
        val ab = supportActionBar ?: return
        ab.invalidateOptionsMenu()
    }

    protected open fun updateDrawerState() {
        // True when the START drawer is unlocked, not when it is shut.
        val isDrawerClosed = binding.drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED

        // The indicator shows only if the drawer is unlocked and enabled. Example: locked gives
        // indicator off and home-as-up on; unlocked with drawerEnabled false gives both off.
        val lock = isDrawerClosed && drawerEnabled

        drawerToggle?.isDrawerIndicatorEnabled = lock

        supportActionBar?.setDisplayHomeAsUpEnabled(if (isDrawerClosed && !drawerEnabled) false else true)
    }

    /**
     * Shows or hides the toolbar's home view and sets its gravity.
     */
    override fun setNavigationMode(back: Boolean, animate: Boolean) {
        updateToolbarBackButton(back, animate)
    }

    override fun hideNavigationIndicator() {
        drawerEnabled = false
        updateDrawerState()
    }

    override fun setToolbarTitle(title: String?) {
        binding.toolbar.title = title
    }

    override fun enterImmersiveMode() {
        binding.progress.hide()
        // The progress bar is hidden even when there is no window.
        val window = window ?: return
        val decorView = window.decorView
        handler.post { hideSystemUi(decorView) }
        // Any change to system UI visibility, such as the user swiping the bars back in, schedules
        // a new hide.
        decorView.setOnSystemUiVisibilityChangeListener { visibility -> onSystemUiVisibilityChanged(decorView, visibility) }
    }

    override fun exitImmersiveMode() {
        binding.progress.show()
        val window = window ?: return
        val decorView = window.decorView
        // The listener is removed before the handler is cleared, so no new delayed hide can be
        // queued after the clear.
        decorView.setOnSystemUiVisibilityChangeListener(null)
        handler.removeCallbacksAndMessages(null)
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    /**
     * Returns true only if it started opening; an already open drawer gives false, and closeDrawer
     * mirrors this.
     */
    open fun openDrawer(): Boolean {
        val drawer = binding.drawer
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START)
            return true
        }
        return false
    }

    override fun closeDrawer(): Boolean {
        val drawer = binding.drawer
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return true
        }
        return false
    }

    /**
     * Returns whatever the chosen openDrawer or closeDrawer call returns.
     */
    open fun toggleDrawer(): Boolean {
        val drawer = binding.drawer
        return if (drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else {
            openDrawer()
        }
    }

    protected fun finishWithTransition(transitionType: TransitionType) {
        val drawer = binding.drawer
        val drawerClosed = drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED
        val drawerOpen = drawer.isDrawerOpen(GravityCompat.START)
        // An open, unlocked drawer consumes the back action by closing; the activity finishes only
        // otherwise.
        if (drawerClosed && drawerOpen) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            // super is required because this class's onBackPressed calls back into this method.
            super.onBackPressed()
            if (TransitionType.NONE != transitionType) {
                // For any type other than NONE, the exit uses a fade-in plus the animation
                // ActivityUtils maps the type to.
                overridePendingTransition(android.R.anim.fade_in, ActivityUtils.getExitAnimation(transitionType))
            }
        }
    }


    /**
     * false only hides the home view. When shown, the view is left-aligned if animate is true and
     * centered otherwise, and the title is cleared.
     */
    private fun updateToolbarBackButton(backEnabled: Boolean, animate: Boolean) {
        val toolbar = binding.toolbar
        val homeButton = toolbar.findViewById<View>(SplashIds.toolbarHome)
        homeButton.visibility = if (backEnabled) View.VISIBLE else View.GONE
        if (backEnabled) {
            val lp = homeButton.layoutParams as Toolbar.LayoutParams
            lp.gravity = if (animate) Gravity.LEFT else Gravity.CENTER_HORIZONTAL
            homeButton.layoutParams = lp
            toolbar.title = null
        }
    }

    private fun shareCurrentPage() {
        // Nothing happens when getShareText returns null; a ShareEvent is tracked only after the
        // share activity has been started.
        sharingManager.getShareText()?.let { article ->
            val shareIntent = ShareIntents.create(article, this)
            startActivity(shareIntent)
            trackingManager.trackActionEvent(ShareEvent())
        }
    }

    protected fun onHomeButtonPressed() {
        val isDrawerToggleEnabled = drawerToggle?.isDrawerIndicatorEnabled ?: false
        val isDrawerClosed = binding.drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED
        val isDrawerOpen = binding.drawer.isDrawerOpen(GravityCompat.START)
        // Opens the drawer only when the indicator is on, the drawer is unlocked and it is not
        // already open. Every other case goes to onBackPressed, which closes an open unlocked
        // drawer or finishes.
        if (isDrawerToggleEnabled && isDrawerClosed && !isDrawerOpen) {
            binding.drawer.openDrawer(GravityCompat.START)
        } else {
            onBackPressed()
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)

        val toolbar = binding.toolbar
        val heightValue = TypedValue()
        // actionBarSize is resolved again because it can differ per configuration; the dimension
        // is converted to whole pixels for the toolbar height.
        theme.resolveAttribute(android.R.attr.actionBarSize, heightValue, true)
        val lp = toolbar.layoutParams
        lp.height = heightValue.getDimension(resources.displayMetrics).toInt()
        toolbar.layoutParams = lp
    }

    override fun onContentChanged() {
        // Reached from setContentView in onCreate; the toggle must exist before setupActionBar so
        // that syncState has something to sync.
        super.onContentChanged()

        // setup drawer toggle
        setupDrawerToggle()

        // setup action bar
        setupActionBar()

    }

    protected fun setupActionBar() {
        // setup tool bar
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        // setup action bar
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(false)
        }

        // The toolbar's home view starts hidden.
        setNavigationMode(false, true)

        if (!isTabletLayout) {
            drawerToggle?.syncState()
        }
    }

    protected fun setupDrawerToggle() {
        val drawer = binding.drawer
        // The toggle is also the drawer listener. On both open and close it rebuilds the options
        // menu and, on non-tablets, syncs the indicator; only opening is tracked.
        val toggle = object : ActionBarDrawerToggle(
                this,  /*host*/
                drawer,  /* DrawerLayout object */
                SplashStrings.drawerOpen,  /* String resource ID for "open drawer" */
                SplashStrings.drawerClose /* String resource ID for "close drawer" */
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                invalidateOptionsMenu()
                if (!isTabletLayout) {
                    syncState()
                }
                trackingManager.trackActionEvent(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                invalidateOptionsMenu()
                if (!isTabletLayout) {
                    syncState()
                }
            }
        }
        // The arrow drawable is tinted with the same toolbar icon color used for the navigation
        // icon in onCreate.
        toggle.drawerArrowDrawable.setColor(ContextCompat.getColor(this, IntegerRes.toolbarIcon))
        drawer.addDrawerListener(toggle)
        drawerToggle = toggle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PurpleAppMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A transparent status bar works together with the drawer's status-bar background set in
        // setClickThroughMode.
        ActivityUtils.setStatusBarColor(this, Color.TRANSPARENT)

        // navigation controller from the nav host fragment
        val navHostFragment = supportFragmentManager.findFragmentById(SplashIds.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController
        isTabletLayout = resources.getBoolean(IdRes.isTablet)

        // setup Toolbar
        val toolbar = binding.toolbar
        // This runs only if the toolbar already has a navigation icon. The ImageButton hosting
        // that icon gets a fixed view id.
        if (toolbar.navigationIcon != null) {
            (toolbar.navigationIcon?.callback as? ImageButton)?.id = ViewRes.navigationButton
            if (isTabletLayout) {
                toolbar.setNavigationIcon(SplashDrawables.navigationIcon)
            } else {
                toolbar.setNavigationIconTint(ContextCompat.getColor(this, IntegerRes.toolbarIcon))
            }
        }
    }

    override fun onDestroy() {
        // Unregisters again, in addition to onStop, and detaches the system-UI listener whose
        // lambda holds this activity.
        actionUrlManager.removeActionUrlHandler(this)
        window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item goes through onHomeButtonPressed; all other items use the default
        // handling.
        return if (item.itemId == android.R.id.home) {
            onHomeButtonPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // The activity is registered only while started, so action URLs that arrive while it is
        // stopped are not handled here.
        actionUrlManager.addActionUrlHandler(this)
    }

    override fun onStop() {
        actionUrlManager.removeActionUrlHandler(this)
        super.onStop()
    }

    override fun onBackPressed() {
        // Plain back presses finish without a custom transition.
        finishWithTransition(TransitionType.NONE)
    }

    override fun onDialogFragmentResult(fragment: DialogFragment, requestCode: Int) {
        // Results are forwarded only when kioskContext implements the listener; otherwise they are
        // dropped.
        if (kioskContext is OnDialogFragmentListener) {
            (kioskContext as OnDialogFragmentListener).onDialogFragmentResult(fragment, requestCode)
        }
    }

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        // Switches to the main thread because every branch touches views or navigation. All six
        // patterns are matched whatever supportedActionUrls contains, and the when branches are
        // checked in order, share first. Drawer branches return whether the state changed, so an
        // open URL on an open drawer gives false. A share URL with sharing disabled falls through
        // to the other patterns.
        return withContext(Dispatchers.Main) {
            val actionUrlString = actionUrl.actionUri.toString()
            val openMenuMatcher: Matcher = DeepLinkPatterns.menuOpenPattern.matcher(actionUrlString)
            val closeMenuMatcher: Matcher = DeepLinkPatterns.menuClosePattern.matcher(actionUrlString)
            val toggleMenuMatcher: Matcher = DeepLinkPatterns.menuTogglePattern.matcher(actionUrlString)
            val privacyManagerPatternMatcher: Matcher = DeepLinkPatterns.privacyManagerPattern.matcher(actionUrlString)
            val shareAppPatternMatcher: Matcher = DeepLinkPatterns.shareAppPattern.matcher(actionUrlString)
            val sharePagePatternMatcher: Matcher = DeepLinkPatterns.sharePagePattern.matcher(actionUrlString)

            when{
                (shareAppPatternMatcher.matches() || sharePagePatternMatcher.matches()) && appConfigurationManager.isSharingEnabled -> {
                    shareCurrentPage()
                    // handled
                    true
                }
                openMenuMatcher.matches()->{
                    openDrawer()
                }
                closeMenuMatcher.matches()->{
                    closeDrawer()
                }
                toggleMenuMatcher.matches()->{
                    toggleDrawer()
                }
                privacyManagerPatternMatcher.matches()->{
                    navController.navigate(AppDirections.openPrivacyManager())
                    // handled
                    true
                }
                else ->false
            }
        }
    }

    private fun hideSystemUi(decorView: View) {
        // Sets only the fullscreen flag, which hides the status bar and replaces any other
        // visibility flags on the decor view.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    private fun onSystemUiVisibilityChanged(decorView: View, visibility: Int) {
        // Each visibility change, including one caused by hideSystemUi, queues another hide 2000
        // ms later; earlier posts are not removed first.
        handler.postDelayed({ hideSystemUiDelayed(decorView) }, 2000)
    }

    private fun hideSystemUiDelayed(decorView: View) {
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    private fun setAppBarAlpha(appBarLayout: AppBarLayout, alpha: Int) {
        // Despite its name, this sets the app bar's elevation in pixels.
        ViewCompat.setElevation(appBarLayout, alpha.toFloat())
    }

    private fun resetAppBarAlpha(appBarLayout: AppBarLayout) {
        // Sets the app bar's elevation to zero; used when click-through mode is enabled.
        ViewCompat.setElevation(appBarLayout, 0f)
    }
}
