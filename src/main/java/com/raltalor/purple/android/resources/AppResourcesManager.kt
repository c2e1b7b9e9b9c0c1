/*
 * Describes the store of downloaded app resource files, which can be looked up by path or by
 * resource URL, with listeners that hear the outcome of each update.
 */
package com.raltalor.purple.android.resources

import java.io.File

/**
 * The app resource files (menu images, tracking config, dynamic config, ...) the app downloads
 * from the location in the server config and keeps on the device.
 */
interface AppResourcesManager {

    /**
     * The resource file of that [name] (a path inside the resources), or null when the
     * resources hold none.
     */
    fun getFile(name: String): File?

    /**
     * The resource file a `resource://dynamic/...` [url] (or a plain resource path) names, or
     * null when the resources hold none.
     */
    fun getResourceFile(url: String): File?

    fun addListener(listener: AppResourcesListener)

    /**
     * Hears of each update of the app resources.
     */
    interface AppResourcesListener {
        /**
         * An update of the resources finished; [success] tells whether new files came.
         */
        fun onAppResourcesUpdateSuccess(success: Boolean)

        // Gets the exception when an update fails; PurpleAppResourcesManager reports download,
        // unzip and move failures here.
        fun onError(error: Exception)
    }
}
