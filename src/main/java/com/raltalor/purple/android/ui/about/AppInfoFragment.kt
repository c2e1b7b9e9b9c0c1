/*
 * Fills the about screen once its view exists. The kiosk's notices become an HTML licence page in
 * a web view, and a view-scoped coroutine reloads the kiosk context before writing the app label,
 * version line and metadata lines into the text view. component.inject must fill the fields before
 * onCustomViewCreated reads kioskContext.
 */
package com.raltalor.purple.android.ui.about

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.TrackingFragment
import de.psdev.licensesdialog.NoticesHtmlBuilder
import de.psdev.licensesdialog.model.Notices
import javax.inject.Inject
import kotlinx.coroutines.launch
import presenter.PresenterManager

/**
 * The app's information (name, version and the kiosk's metadata) and the licences of the
 * libraries it uses (the kiosk's notices, res/raw/notices.xml).
 */
class AppInfoFragment : TrackingFragment(R.layout.fragment_app_info) {

    @Inject
    lateinit var kioskContext: KioskContext

    @Inject
    lateinit var presenterRegistry: PresenterManager

    @Inject
    lateinit var appMenuManager: AppMenuManager

    override val fragmentConfig = ActionBarConfig(showActionBar = true)

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        val notices = Notices().apply { kioskContext.notices.forEach { addNotice(it) } }
        view.findViewById<WebView>(R.id.appInfoLicences).loadDataWithBaseURL(
            null, NoticesHtmlBuilder.create(context).setNotices(notices).build(), "text/html", "utf-8", null
        )
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // Fills the string's two arguments with versionName and the long version code.
        val version = getString(R.string.appInfoVersion, packageInfo.versionName, PackageInfoCompat.getLongVersionCode(packageInfo))
        // Tied to the view's lifecycle, so a reload still running when the view is destroyed is
        // cancelled instead of writing into a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            kioskContext.reload()
            // Example: label L, version line V and metadata {a=1, b=2} give the four lines L, V,
            // a: 1 and b: 2; null metadata leaves just L and V.
            view.findViewById<TextView>(R.id.appInfoText).text = listOf(context.applicationInfo.loadLabel(context.packageManager), version)
                .plus(kioskContext.metadata.orEmpty().map { (key, value) -> "$key: $value" })
                .joinToString("\n")
        }
    }
}
