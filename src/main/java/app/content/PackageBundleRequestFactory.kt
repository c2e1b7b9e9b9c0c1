package app.content

import com.raltalor.purple.android.content.manager.database.PackageBundle
import okhttp3.Request

/**
 * Builds OkHttp objects for package bundles.
 */
interface PackageBundleRequestFactory {
    /**
     * Creates the [Request] for the given bundle.
     */
    fun createRequest(packageBundle: PackageBundle): Request
}
