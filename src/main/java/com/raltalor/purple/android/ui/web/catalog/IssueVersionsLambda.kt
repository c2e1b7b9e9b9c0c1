/*
 * Returns the same fixed error message text on every invocation.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object IssueVersionsLambda : () -> String {
    override fun invoke(): String {
        return "No valid issues provided"
    }
}
