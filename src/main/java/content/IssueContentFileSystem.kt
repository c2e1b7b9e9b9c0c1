package content

import com.raltalor.purple.android.kiosk.IssueContentManager
import java.io.File

/**
 * The files of the downloaded issues, as the reader opens them (pages, files to print or share).
 */
class IssueContentFileSystem(private val issueContentManager: IssueContentManager) {

    /**
     * The file at [path] in the downloaded content [contentId].
     */
    fun getFile(contentId: String, path: String): File =
        File(issueContentManager.getContent(contentId).rootDirectory, path)
}
