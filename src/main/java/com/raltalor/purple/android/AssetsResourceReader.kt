package com.raltalor.purple.android

import android.app.Application
import java.io.IOException
import java.io.InputStream

/**
 * Reads assets and string resources of the application.
 */
class AssetsResourceReader(private val application: Application) : AssetsReader {

    // Any failure while listing yields an empty list.
    override fun listAssets(path: String): List<String> {
        return try {
            // A null listing is returned as an empty list.
            application.assets.list(path)?.toList() ?: emptyList()
        } catch (ioe: Exception) {
            emptyList()
        }
    }

    /**
     * Unlike listAssets, failures propagate; a missing asset throws IOException.
     */
    @Throws(IOException::class)
    override fun openAsset(path: String): InputStream {
        return application.assets.open(path)
    }

    override fun getString(resId: Int): String {
        return application.getString(resId)
    }
}
