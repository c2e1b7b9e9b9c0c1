/*
 * Converts dp to pixels and resolves local files. For example, 16.scaleDp at density 2.625 gives
 * 42 pixels after rounding.
 */
package util

import android.content.Context
import java.io.File
import kotlin.math.roundToInt

/**
 * This many dp in pixels on the screen of [context].
 */
fun Int.scaleDp(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()

/**
 * The readable local file [file] names: a relative path is taken inside the app's files
 * directory. Null when there is no such file.
 */
fun resolveLocalFile(context: Context, file: File?): File? {
    file ?: return null
    // A relative path such as "img/a.png" becomes filesDir/img/a.png; an absolute path is used as
    // given.
    val local = if (file.isAbsolute) file else File(context.filesDir, file.path)
    // Directories, missing files and unreadable files all yield null.
    return local.takeIf { it.isFile && it.canRead() }
}

/**
 * The file at [path] in this directory; null when the path leads out of it (through "..").
 */
fun File.fileInside(path: String): File? =
    File(this, path).takeIf { it.canonicalPath.startsWith(canonicalPath + File.separator) }
