/*
 * One service's section after parsing. merge lays it over the "default" section, so a service gets
 * every default entry it does not override.
 */
package com.raltalor.purple.android.tracking

/**
 * The section of the tracking config for one tracking service: the attributes and events it
 * receives, by name, and whether entries that say nothing about it are enabled.
 */
data class TrackingServiceConfig(
    val attributes: Map<String, AttributeConfig> = emptyMap(),
    val actionEvents: Map<String, EventConfig> = emptyMap(),
    val viewEvents: Map<String, EventConfig> = emptyMap(),
    val purchaseEvents: Map<String, EventConfig> = emptyMap(),
    val attributeEnabledDefault: Boolean? = null,
    val actionEnabledDefault: Boolean? = null,
    val viewEnabledDefault: Boolean? = null,
    val purchaseEnabledDefault: Boolean? = null
) {
    companion object {
        /**
         * Lays [config] over [defaultConfig]: an entry of [config] replaces the default entry of the
         * same name, and a default flag of [config] wins unless it is null.
         */
        fun merge(defaultConfig: TrackingServiceConfig?, config: TrackingServiceConfig?): TrackingServiceConfig {
            // A missing default or own section acts as an empty one, so merge(null, null) gives no
            // entries and all-null flags.
            val base = defaultConfig ?: TrackingServiceConfig()
            val own = config ?: TrackingServiceConfig()
            // Map plus keeps the base entries and lets own replace a whole entry. A default
            // actionEvents of {"a": A1, "b": B1} with own {"b": B2} gives {"a": A1, "b": B2}, and
            // B2 is not merged field by field with B1. A flag falls back to the base only when
            // own's flag is null: own null over base false gives false.
            return TrackingServiceConfig(
                attributes = base.attributes + own.attributes,
                actionEvents = base.actionEvents + own.actionEvents,
                viewEvents = base.viewEvents + own.viewEvents,
                purchaseEvents = base.purchaseEvents + own.purchaseEvents,
                attributeEnabledDefault = own.attributeEnabledDefault ?: base.attributeEnabledDefault,
                actionEnabledDefault = own.actionEnabledDefault ?: base.actionEnabledDefault,
                viewEnabledDefault = own.viewEnabledDefault ?: base.viewEnabledDefault,
                purchaseEnabledDefault = own.purchaseEnabledDefault ?: base.purchaseEnabledDefault
            )
        }
    }
}
