/*
 * Converts between content ids and host names for content files.
 */
package com.raltalor.purple.android.presenter.storytelling

/**
 * The host under which the files of a downloaded content are addressed: the content id with its
 * parts joined by dots, in the domain [DOMAIN].
 */
object ContentHosts {

    const val DOMAIN = "issue"

    /**
     * Example: news/42 becomes news.42.issue, and contentIdOf turns it back; a dot inside the id
     * would come back as a slash.
     */
    fun forContentId(contentId: String): String = contentId.replace('/', '.') + "." + DOMAIN

    /**
     * The content id of [host]; null when it is no content's host.
     */
    fun contentIdOf(host: String): String? =
        host.takeIf { it.endsWith(".$DOMAIN") }?.removeSuffix(".$DOMAIN")?.replace('.', '/')
}
