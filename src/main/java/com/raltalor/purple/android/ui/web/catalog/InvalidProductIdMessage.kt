/*
 * A singleton function object returning a fixed missing-productId message.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object InvalidProductIdMessage : () -> String {
    override fun invoke() = "No valid productId provided"
}
