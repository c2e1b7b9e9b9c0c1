package app.content

import com.raltalor.purple.android.content.manager.database.PackageBundle
import okhttp3.Request as t_2

/**
 * Builds OkHttp objects for package bundles.
 */
interface PackageBundleRequestFactory {
    /**
     * Creates the [t_2] for the given bundle.
     */
    fun createRequest(packageBundle: PackageBundle): t_2
}
