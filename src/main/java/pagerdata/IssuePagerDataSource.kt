package pagerdata

import content.IssueContentFileSystem

/**
 * The files of the issue the pager shows, as the storytelling engine reads them.
 */
class IssuePagerDataSource(
    private val contentFileSystem: IssueContentFileSystem,
    private val contentId: String
) {

    /**
     * The text of the file at [path] in the issue; null when the issue has no such file.
     */
    fun readText(path: String): String? =
        contentFileSystem.getFile(contentId, path).takeIf { it.isFile }?.readText()
}
