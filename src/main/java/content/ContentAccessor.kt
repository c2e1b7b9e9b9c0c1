package content

import app.content.ContentFileSystem
import com.raltalor.purple.android.commons.bundle.ContentBundle

/**
 * Reads the structure of a downloaded content: its pages and its table of contents.
 */
interface ContentAccessor {

    /**
     * The content bundle of the content whose files [fileSystem] holds.
     */
    suspend fun loadContentBundle(fileSystem: ContentFileSystem): ContentBundle
}
