/*
 * Pairs a resources URL with its lastModified value from JSON.
 */
package com.raltalor.purple.android.config

import com.google.gson.annotations.SerializedName as GraphField

data class ResourcesConfig(
    @GraphField("url")
    val url: String,
    @GraphField("lastModified")
    val lastModified: Long
)
