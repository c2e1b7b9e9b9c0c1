/*
 * Declares a downloader whose activity is observable as a StateFlow, with suspend start, import
 * and stop calls.
 */
package app.content

import kotlinx.coroutines.flow.StateFlow

/**
 * ContentPackage 下载器。
 */
interface ContentDownloader {

    suspend fun start()

    /** 当前是否活动（StateFlow，可监听）。 */
    fun observeActive(): StateFlow<Boolean>

    /**
     * @param path  路径。
     */
    suspend fun importContent(path: String)

    suspend fun stop()
}
