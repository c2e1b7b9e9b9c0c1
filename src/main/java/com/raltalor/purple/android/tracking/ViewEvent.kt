package com.raltalor.purple.android.tracking

/**
 * A screen or page the user looks at, tracked through [TrackingService.trackView].
 */
open class ViewEvent(
    name: String,
    parameters: Map<String, String> = emptyMap()
) : TrackingEvent(name, parameters)
