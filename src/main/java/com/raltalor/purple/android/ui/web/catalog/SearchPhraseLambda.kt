/*
 * Returns a fixed message for a missing or invalid search phrase when invoked.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object SearchPhraseLambda : () -> String {
    override fun invoke(): String = "No valid search phrase provided"
}
