/*
 * Holds the app and content URL templates read from the same-named JSON keys.
 */
package com.raltalor.purple.android.config

import com.google.gson.annotations.SerializedName as GraphField

data class SharingConfig(
    @GraphField("appUrlTemplate")
    val appUrlTemplate: String,
    @GraphField("contentUrlTemplate")
    val contentUrlTemplate: String
)
