/*
 * Serves files of downloaded issue content through a read-only ContentProvider. A URI from
 * createUri names a content host and a path; fileOf maps the host to a content id through
 * ContentHosts, asks the application's IssueContentManager for that content and resolves the path
 * inside its root directory. openFile opens the result read-only whatever mode is asked, getType
 * guesses the MIME type from the URI's extension, and query and the write methods do nothing.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import com.raltalor.purple.android.ApplicationComponentProvider
import java.io.File
import java.io.FileNotFoundException
import util.fileInside

/**
 * Lets other apps read the files of the downloaded issues that the reader opens in them, at
 * content://<package>.issuefiles/<content host>/<path> (see [ContentHosts]).
 */
class IssueFileProvider : ContentProvider() {

    /**
     * Nothing is set up here; the content manager is fetched from the application context on each
     * request.
     */
    override fun onCreate(): Boolean = true

    /**
     * The requested mode is ignored; the file is always opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private fun fileOf(uri: Uri): File {
        val segments = uri.pathSegments
        // The first path segment is the host; a missing segment or a host that contentIdOf does
        // not map gives FileNotFoundException, which openFile passes on.
        val contentId = segments.firstOrNull()?.let(ContentHosts::contentIdOf) ?: throw FileNotFoundException("$uri")
        // The application object must implement ApplicationComponentProvider, or this cast throws.
        val issueContentManager = (context!!.applicationContext as ApplicationComponentProvider).applicationComponent.issueContentManager()
        // The remaining segments form the relative path, e.g. .../hostA/images/a.jpg becomes
        // images/a.jpg; a null from fileInside or a directory also ends in FileNotFoundException.
        return issueContentManager.getContent(contentId).rootDirectory.fileInside(segments.drop(1).joinToString("/"))
            ?.takeIf { it.isFile } ?: throw FileNotFoundException("$uri")
    }

    /**
     * createUri builds the URIs fileOf reads: the host becomes one segment, while path is appended
     * as already encoded, so its slashes become further segments.
     */
    companion object {

        /**
         * The address of file [path] of the content served under [host].
         */
        fun createUri(context: Context, host: String, path: String): Uri =
            Uri.Builder().scheme("content").authority(context.packageName + ".issuefiles")
                .appendPath(host).appendEncodedPath(path).build()
    }
}
