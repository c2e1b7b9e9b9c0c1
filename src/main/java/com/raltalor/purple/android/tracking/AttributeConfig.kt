package com.raltalor.purple.android.tracking

/**
 * How one tracking service stores one user attribute, read from the tracking config.
 *
 * @property enabled Whether the attribute is passed on; null leaves it to the section's default.
 * @property attributes The service's settings for the attribute, such as the "name" it is stored
 * under.
 */
data class AttributeConfig(
    val enabled: Boolean? = null,
    val attributes: Map<String, String> = emptyMap()
)
