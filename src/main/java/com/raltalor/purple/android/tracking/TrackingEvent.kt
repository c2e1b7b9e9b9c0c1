/*
 * Base of all tracking events: a fixed name plus a parameter map that put can still change after
 * construction.
 */
package com.raltalor.purple.android.tracking

/**
 * Something the app reports to the tracking services. The [TrackingManager] looks up the event's
 * config by [name] in each service's tracking config; the services fill the config's templates from
 * [parameters].
 *
 * @property name The name the event is configured under.
 */
abstract class TrackingEvent(
    val name: String,
    parameters: Map<String, String>
) {
    /**
     * A copy of the constructor's map, so put never alters the caller's map. parameters returns
     * this same map, so entries put later show through it too.
     */
    private val values = parameters.toMutableMap()

    /**
     * The values the event carries, by name.
     */
    val parameters: Map<String, String>
        get() = values

    /**
     * Adds the value [value] under [key], replacing a value the event carried under it.
     */
    fun put(key: String, value: String) {
        values[key] = value
    }

    override fun toString(): String = "${javaClass.simpleName}[name=$name, parameters=$parameters]"
}
