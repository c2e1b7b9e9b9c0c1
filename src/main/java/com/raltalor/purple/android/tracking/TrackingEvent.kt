package com.raltalor.purple.android.tracking

/**
 * Something the app reports to the tracking services. The [TrackingManager] looks up the event's
 * config by [name] in each service's tracking config; the services fill the config's templates from
 * [parameters].
 *
 * @property name The name the event is configured under.
 * @property parameters The values the event carries, by name.
 */
abstract class TrackingEvent(
    val name: String,
    val parameters: Map<String, String>
) {
    override fun toString(): String = "${javaClass.simpleName}[name=$name, parameters=$parameters]"
}
