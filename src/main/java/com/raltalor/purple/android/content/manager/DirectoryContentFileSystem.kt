/*
 * Reads one content's files from a single directory. Each name is resolved against rootDirectory,
 * and file() turns a missing name or a directory into null, so readText, openStream and exists
 * treat both cases alike.
 */
package com.raltalor.purple.android.content.manager

import app.content.ContentFileSystem
import java.io.File
import java.io.InputStream

/**
 * The stored files of one content, in the directory [rootDirectory]. File names are relative
 * to it; a file that is not there reads as null.
 */
class DirectoryContentFileSystem(override val rootDirectory: File) : ContentFileSystem {

    override fun readText(filename: String): String? = file(filename)?.readText()

    /**
     * The caller owns the returned stream and has to close it.
     */
    override fun openStream(filename: String): InputStream? = file(filename)?.inputStream()

    /** The names of the files directly in the content's directory. */
    override fun listFiles(): List<String> = rootDirectory.listFiles()?.filter { it.isFile }?.map { it.name }.orEmpty()

    override fun exists(filename: String): Boolean = file(filename) != null

    private fun file(filename: String): File? = File(rootDirectory, filename).takeIf { it.isFile }
}
