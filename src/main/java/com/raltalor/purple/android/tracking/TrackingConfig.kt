/*
 * Holds the parsed tracking config as a map from a service's config key to its section. Gson reads
 * the file through TrackingConfigTypeToken, and fromMap wraps the result.
 */
package com.raltalor.purple.android.tracking

import com.google.gson.reflect.TypeToken

/**
 * The tracking config: one [TrackingServiceConfig] per tracking service, under the service's config
 * key ([TrackingService.getConfigKey]); the section "default" applies to every service. The config
 * file is a JSON object of these sections.
 */
class TrackingConfig(
    val serviceConfigs: Map<String, TrackingServiceConfig> = emptyMap()
) {
    /**
     * The type the config file is parsed into with Gson.
     */
    class TrackingConfigTypeToken : TypeToken<Map<String, TrackingServiceConfig>>()

    /**
     * toMap copies the parsed map, so later changes to the caller's map do not reach this config.
     */
    companion object {
        /**
         * The config of the sections parsed from a config file.
         */
        fun fromMap(serviceConfigs: Map<String, TrackingServiceConfig>): TrackingConfig =
            TrackingConfig(serviceConfigs.toMap())
    }
}
