package com.raltalor.purple.android.ui.web.catalog

/**
 * A lambda, so the message is built only when it is used.
 */
internal val noIssueIdMessage: () -> String = { "No issueId provided" }
