/*
 * Provides the missing-issueId text both as a function object and as an internal lambda returning
 * the same string.
 */
package com.raltalor.purple.android.ui.web.catalog

object NoIssueIdMessage : () -> String {
    override fun invoke(): String = "No issueId provided"
}

internal val noIssueIdMessage: () -> String = { "No issueId provided" }
