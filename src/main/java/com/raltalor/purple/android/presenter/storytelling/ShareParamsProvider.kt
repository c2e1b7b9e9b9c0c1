/*
 * Supplies extra key-value parameters that the reader adds to its share events.
 */
package com.raltalor.purple.android.presenter.storytelling

/**
 * A fragment around the reader that adds parameters to the reader's share events.
 */
interface ShareParamsProvider {

    fun shareParams(): Map<String, String>
}
