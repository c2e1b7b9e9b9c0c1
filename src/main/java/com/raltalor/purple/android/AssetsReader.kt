package com.raltalor.purple.android

import java.io.InputStream

/**
 * Read access to the application's bundled assets and string resources.
 */
interface AssetsReader {

    /**
     * Names of the assets under [path]; empty when there are none or they cannot be listed.
     */
    fun listAssets(path: String): List<String>

    /**
     * Opens the asset at [path] for reading.
     */
    fun openAsset(path: String): InputStream

    /**
     * The string resource [resId].
     */
    fun getString(resId: Int): String
}
