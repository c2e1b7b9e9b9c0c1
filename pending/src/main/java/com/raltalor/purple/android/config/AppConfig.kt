package com.raltalor.purple.android.config

import serialization.GraphField

/**
 * Server-provided app configuration. Each field is read from the JSON key named in its annotation.
 */
internal data class AppConfig(
    @GraphField("resourcesConfig")
    val resourcesConfig: ResourcesConfig,
    @GraphField("entitlementConfig")
    val entitlementConfig: AuthMode,
    @GraphField("sharingConfig")
    val sharingConfig: SharingConfig
)
