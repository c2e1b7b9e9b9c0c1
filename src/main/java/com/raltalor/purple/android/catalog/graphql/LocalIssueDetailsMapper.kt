/*
 * Turns the issue edges of a connection held at construction into Issue records with defaults, and
 * attaches a preview to each one.
 */
package com.raltalor.purple.android.catalog.graphql

import com.raltalor.purple.android.catalog.db.catalog.Issue
import app.graphql.adapters.LocalIssueDetailsConnectionFields

internal class LocalIssueDetailsMapper(private val connection: LocalIssueDetailsConnectionFields) :
    suspend () -> List<Issue> {

    override suspend operator fun invoke(): List<Issue> {
        // Edges whose content is not an issue are dropped, so the list can be shorter than the
        // edges, or empty.
        return connection.edges
            .mapNotNull { edge -> edge.content.onIssue }
            .map { fields ->
                val issue = fields.toIssueDetailsWithDefaults()
                // With no preview length, preview stays null and setPreview receives null.
                val preview = fields.previewContentLength?.let { http ->
                    fields.toIssueWithPreview(issue, http.toLong())
                }
                issue.apply {
                    setPreview(preview)
                }
            }
    }

}
