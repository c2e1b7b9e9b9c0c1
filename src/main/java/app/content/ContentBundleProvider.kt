package app.content

import com.raltalor.purple.android.commons.bundle.ContentBundle

/**
 * 把内容文件系统变成 ContentBundle。
 */
interface ContentBundleProvider {
    /** 给定一个 ContentFileSystem，返回对应的 ContentBundle。 */
    suspend fun createBundle(
        contentProvider: ContentFileSystem
    ): ContentBundle
}
