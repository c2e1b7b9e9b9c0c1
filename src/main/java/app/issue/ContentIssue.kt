package app.issue

/**
 * An issue whose content can be downloaded, stored and opened in the reader.
 */
interface ContentIssue {

    /** The issue's id in the catalog. */
    val id: String

    /** The name shown for the issue's content, e.g. when it is shared. */
    val contentName: String
}
