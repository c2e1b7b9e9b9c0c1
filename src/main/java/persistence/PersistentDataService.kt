package persistence

/**
 * Stores small values (tokens, states, flags) that must survive app restarts, under string keys.
 */
interface PersistentDataService {

    /**
     * Returns the string stored under [key], or [default] when none is stored.
     */
    fun getString(key: String, default: String?): String?

    /**
     * Stores [value] under [key]; a null value removes the key.
     */
    fun putString(key: String, value: String?)

    /**
     * Returns the boolean stored under [key], or [default] when none is stored.
     */
    fun getBoolean(key: String, default: Boolean): Boolean

    /**
     * Stores [value] under [key].
     */
    fun putBoolean(key: String, value: Boolean)

    /**
     * Returns the value stored under [key] whatever its type, or null when the key is not stored.
     */
    fun getValue(key: String): Any?

    /**
     * Removes the value stored under [key], if any.
     */
    fun remove(key: String)
}
