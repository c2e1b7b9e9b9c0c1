package com.raltalor.purple.android.tracking

/**
 * How one tracking service tracks one event, read from the tracking config.
 *
 * @property enabled Whether the event is tracked; null leaves it to the section's default.
 * @property properties Templates of the service's own values for the event, such as the Adobe
 * "action" or the view "name".
 * @property parameters Templates of the values sent along with the event, by the name they are sent
 * under.
 */
data class EventConfig(
    val enabled: Boolean? = null,
    val properties: Map<String, String> = emptyMap(),
    val parameters: Map<String, String> = emptyMap()
)
