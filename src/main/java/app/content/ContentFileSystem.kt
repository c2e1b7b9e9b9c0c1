package app.content

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * 一期内容的文件系统，封装根目录及流访问。
 */
interface ContentFileSystem {

    /** 根目录 */
    val rootDirectory: File

    /** 以字符串形式读取文件。 */
    fun readText(filename: String): String?

    /** 以 [InputStream] 形式读取任意文件。 */
    @Throws(FileNotFoundException::class)
    fun openStream(filename: String): InputStream?

    /** 列出文件名。 */
    fun listFiles(): List<String>

    /** 判断文件是否存在。 */
    fun exists(filename: String): Boolean
}
