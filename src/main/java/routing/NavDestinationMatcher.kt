/*
 * Compares a requested argument bundle with a back stack entry's bundle, key by key, with array
 * values compared by content.
 */
package routing

import android.os.Bundle
import java.util.Objects

/**
 * Tells whether a navigation request asks for the arguments a back stack entry already shows.
 */
object NavDestinationMatcher {

    /**
     * True when every argument of [requested] is held by [current] with an equal value. A null
     * bundle counts as empty; arguments the entry holds beyond the request (such as defaults the
     * navigation library adds) do not count.
     */
    @Suppress("DEPRECATION")
    fun matches(current: Bundle?, requested: Bundle?): Boolean {
        val requestedKeys = requested?.keySet() ?: return true
        // deepEquals makes an int array {1,2} held and {1,2} requested match, where equals would
        // compare identity.
        return requestedKeys.all { key ->
            current != null && current.containsKey(key) && Objects.deepEquals(current.get(key), requested.get(key))
        }
    }
}
