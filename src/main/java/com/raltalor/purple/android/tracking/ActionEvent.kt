package com.raltalor.purple.android.tracking

/**
 * A user action or app event, tracked through [TrackingService.trackAction].
 */
open class ActionEvent(
    name: String,
    parameters: Map<String, String> = emptyMap()
) : TrackingEvent(name, parameters)
