/*
 * Implements ContentAccessor by handing the content's file system to ContentBundleUtils, which
 * builds the bundle.
 */
package content

import app.content.ContentFileSystem
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils

/**
 * Reads the content bundle from the legacy pages and TOC files of the content.
 */
class DefaultContentAccessor : ContentAccessor {

    /**
     * No extra work here; errors and suspension come from ContentBundleUtils.
     */
    override suspend fun loadContentBundle(fileSystem: ContentFileSystem): ContentBundle =
        ContentBundleUtils.loadContentBundle(fileSystem)
}
