/*
 * Bundles the resources, entitlement and sharing settings that arrive inside an available
 * AppAccessState's "config" object.
 */
package com.raltalor.purple.android.config

import com.google.gson.annotations.SerializedName as GraphField

data class AppConfig(
    @GraphField("resourcesConfig")
    val resourcesConfig: ResourcesConfig,
    @GraphField("entitlementConfig")
    val entitlementConfig: AuthMode,
    @GraphField("sharingConfig")
    val sharingConfig: SharingConfig
)
