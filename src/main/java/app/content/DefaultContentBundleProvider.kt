/*
 * Implements ContentBundleProvider by handing the file system straight to
 * ContentBundleUtils.loadContentBundle.
 */
package app.content

import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils

/** 默认实现：直接用 ContentBundleUtils。 */
class DefaultContentBundleProvider : ContentBundleProvider {
    override suspend fun createBundle(contentProvider: ContentFileSystem): ContentBundle {
        // The result and any failure come unchanged from the library call; this class caches
        // nothing.
        return ContentBundleUtils.loadContentBundle(
            contentProvider = contentProvider
        )
    }
}
