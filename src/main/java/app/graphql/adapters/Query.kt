package app.graphql.adapters

/**
 * Parsed types of the app status configuration.
 */
class Query {
    /**
     * The entitlement configuration of the app, which carries no data beyond a placeholder field.
     */
    data class Dummy(
        val dummy: String?,
    )
}
